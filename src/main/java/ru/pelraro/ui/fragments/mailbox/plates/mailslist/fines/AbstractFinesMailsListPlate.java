/*
 * Binds a fine's payment plate under a mails-list row. bind stores the row's mail and its payment
 * meta, then hands the plate to the subclass's bindPlate. bindPlate uses the protected helpers to
 * fill the texts from the presenter's view model, the category icon and the pay button. Those
 * helpers read the stored message and meta, so bind has to run first for the same plate.
 * isPaymentMessage lets the presenter decide whether a mail gets a plate at all.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.mail.R;

import ru.pelraro.logic.content.MailItemTransactionCategory;
import ru.pelraro.logic.content.MailPaymentsMeta;
import ru.pelraro.logic.content.MailThreadItem;
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.MailsListPlatesDelegate;

/**
 * A fine's plate under a mails list's row: the fine's lines from the presenter's view model, the
 * car number in bold, the pay button with the amount or the paid mark, and the map when there is one.
 */
public abstract class AbstractFinesMailsListPlate {

    private final Context context;
    private MailThreadItem message;
    /**
     * Each bind call sets this, and the helpers read whichever mail was bound last.
     */
    private MailPaymentsMeta meta;

    public AbstractFinesMailsListPlate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The presenter's texts, in the plate's language. */
    public String getString(int id, Object... args) {
        return context.getString(id, args);
    }

    public abstract FinesPlatePresenter getPresenter();

    /** The skin the plate's pay clicks are reported under. */
    public abstract String getPlateSkin(MailPaymentsMeta meta);

    public abstract void bindPlate(View plate, MailsListPlatesDelegate.TransactionIconDelegate transactionIconDelegate);

    /**
     * A mail without payment meta never gets a plate; otherwise the presenter decides from the
     * meta, the message id and the thread id.
     */
    public boolean isPaymentMessage(MailThreadItem message) {
        MailPaymentsMeta meta = message.getMailPaymentsMeta();
        return meta != null && getPresenter().isPaymentAllowed(meta, message.getMailMessageId(), message.getMailThreadId());
    }

    public View createView(ViewGroup parent) {
        // The plate is inflated without being attached, and the caller adds it to its own
        // container.
        return LayoutInflater.from(context).inflate(R.layout.mails_list_payment_plate, parent, false);
    }

    /** Binds the plate of the row's mail; a mail without payment meta has none to bind. */
    public void bind(View plate, MailThreadItem message, MailsListPlatesDelegate.TransactionIconDelegate delegate) {
        this.message = message;
        this.meta = message.getMailPaymentsMeta();
        if (meta != null) {
            bindPlate(plate, delegate);
        }
    }

    protected void bindTexts(View plate) {
        FinesViewModel model = getPresenter().provideViewModel(meta);
        ((TextView) plate.findViewById(R.id.primary_line)).setText(model.getPrimaryLineText());
        bindText(plate.findViewById(R.id.secondary_line_begin), model.getSecondaryLine().getFirstPart());
        bindText(plate.findViewById(R.id.secondary_line_end), model.getSecondaryLine().getSecondPart());
        ((TextView) plate.findViewById(R.id.pay_button))
                .setText(context.getString(R.string.mails_list_payment_plate_pay_text, model.getAmount()));
        // Only status S counts as paid; then the paid mark takes the pay button's place.
        boolean paid = model.getPaymentStatus() == MailPaymentsMeta.Status.S;
        plate.findViewById(R.id.paid).setVisibility(paid ? View.VISIBLE : View.GONE);
        plate.findViewById(R.id.pay_button).setVisibility(paid ? View.GONE : View.VISIBLE);
        plate.findViewById(R.id.preview_area).setVisibility(model.isMapPresented() ? View.VISIBLE : View.GONE);
    }

    private static void bindText(TextView view, FinesViewModel.Text text) {
        // A null part hides its line. A car-number part is set bold and any other part normal, so
        // a reused view loses an earlier bold style.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            view.setText(text.getText());
            view.setTypeface(null, text.isCarNumber() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    protected void bindTransactionInfo(View plate, MailItemTransactionCategory.TransactionInfo info) {
        // With no category or no drawable, the icon container is hidden and the image is cleared.
        Drawable icon = info == null ? null : context.getDrawable(info.getIconRes());
        plate.findViewById(R.id.icon_container).setVisibility(icon == null ? View.GONE : View.VISIBLE);
        if (icon != null) {
            icon.setTint(ContextCompat.getColor(context, info.getColorRes()));
        }
        ((ImageView) plate.findViewById(R.id.transaction_icon)).setImageDrawable(icon);
    }

    protected void bindPayButton(View plate) {
        // These copies are taken at bind time, so a click pays for the mail bound now, even if
        // this object is later bound to another mail.
        MailThreadItem message = this.message;
        MailPaymentsMeta meta = this.meta;
        // The subject falls back to an empty string, and the date goes in whole seconds, so
        // 1234567 ms is sent as "1234".
        plate.findViewById(R.id.pay_button).setOnClickListener(v -> getPresenter().onPayClicked(
                message.getMailMessageId(), message.getMailThreadId(), message.getFolderId(), getPlateSkin(meta),
                meta.getMerchant(), meta.getReceiver(), meta.getAmount(), meta.getStatus().toString(), meta.getPaymentUrl(),
                meta.getType(), message.getSubject() == null ? "" : message.getSubject(),
                String.valueOf(message.getDate().getTime() / 1000)));
    }

    /** Without its map the plate shows no preview. */
    public void onMapLoadingError(View plate) {
        // Only the preview area is hidden; the texts and the pay button stay.
        plate.findViewById(R.id.preview_area).setVisibility(View.GONE);
    }
}
