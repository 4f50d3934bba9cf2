package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed;

import ru.taltavia.faktura.multibank.model.NpdLoginInfo;

/**
 * Self-employed web view screen.
 */
public interface ISelfEmployedWebViewFragmentViewModel {

    /**
     * Applies the stored self-employed login info to NpdLoginInfo's static fields and returns it;
     * null when the last login brought none.
     */
    NpdLoginInfo npdLoginInfoData();
}
