package ru.pelraro.ui.fragments.mailbox.newmail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.Attach;

/**
 * The attachments of the letter being written, listed by name in their view (hidden while there are none).
 */
public class AttachesController {

    private final TextView view;
    private List<Attach> attaches = new ArrayList<>();

    public AttachesController(TextView view) {
        this.view = view;
    }

    public List<Attach> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attach> attaches) {
        this.attaches = new ArrayList<>(attaches);
        List<String> names = new ArrayList<>();
        for (Attach attach : attaches) {
            names.add(attach.getName());
        }
        view.setText(TextUtils.join(", ", names));
        view.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
