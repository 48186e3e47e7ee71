package ru.pelraro.ui.fragments.mailbox.newmail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.Attach;
import ru.pelraro.logic.content.MailAttacheEntry;

/**
 * The attachments of the letter being written, listed by name in their view (hidden while there are none): those of
 * the mail it quotes, then the files the user added, which go out with the letter.
 */
public class AttachesController {

    private final TextView view;
    private List<Attach> attaches = new ArrayList<>();
    private final List<MailAttacheEntry> addedFiles = new ArrayList<>();

    public AttachesController(TextView view) {
        this.view = view;
    }

    public List<Attach> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<Attach> attaches) {
        this.attaches = new ArrayList<>(attaches);
        show();
    }

    public List<MailAttacheEntry> getAddedFiles() {
        return new ArrayList<>(addedFiles);
    }

    public void addFiles(List<MailAttacheEntry> files) {
        addedFiles.addAll(files);
        show();
    }

    private void show() {
        List<String> names = new ArrayList<>();
        for (Attach attach : attaches) {
            names.add(attach.getName());
        }
        for (MailAttacheEntry file : addedFiles) {
            names.add(file.getName());
        }
        view.setText(TextUtils.join(", ", names));
        view.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
