package ru.pelraro.ui.writemail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import ru.pelraro.ui.fragments.mailbox.newmail.ReplyMailFragment;

/**
 * The screen where a letter is written. Its intent's action (one of the action_* strings) says what the letter
 * does with the mail of "extra_new_mail_params": answer it ("reply_all" for all its addressees), forward or
 * redirect it. "extra_persist_params_id" names a letter of the outbox to write again instead of a new one.
 */
public class WriteActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, @StringRes int actionRes) {
        return new Intent(context, WriteActivity.class).setAction(context.getString(actionRes));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ReplyMailFragment.newInstance(this, getIntent()), "compose")
                    .commit();
        }
    }
}
