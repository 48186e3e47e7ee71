package ru.pelraro.logic.content;

import java.io.Serializable;

import ru.pelraro.logic.header.HeaderInfo;

/**
 * What an editing screen did to mails, handed back in its result ("editor_factory"): whether a
 * header was among the edited ones.
 */
public interface EditorFactory extends Serializable {
    boolean isHeaderEdited(HeaderInfo headerInfo);
}
