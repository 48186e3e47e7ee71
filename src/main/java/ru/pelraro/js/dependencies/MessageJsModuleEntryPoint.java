package ru.pelraro.js.dependencies;

import android.content.Context;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import ru.pelraro.js.JsScriptAppender;

/**
 * Access to the mail body script bindings for code Hilt cannot inject through a constructor.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface MessageJsModuleEntryPoint {

    JsScriptAppender scriptAppender();

    static JsScriptAppender getScriptAppender(Context context) {
        return EntryPointAccessors.fromApplication(context, MessageJsModuleEntryPoint.class).scriptAppender();
    }
}
