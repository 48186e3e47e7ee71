package ru.pelraro.ui;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import ru.pelraro.logic.profile.AuthOperationExecutor;

/**
 * The base of the mail screens (its smallest form: the executor of the account operations that the
 * screens' interactors run).
 */
public abstract class BaseMailActivity extends AppCompatActivity {

    @Inject
    AuthOperationExecutor authOperationExecutor;

    public AuthOperationExecutor getAuthOperationExecutor() {
        return authOperationExecutor;
    }
}
