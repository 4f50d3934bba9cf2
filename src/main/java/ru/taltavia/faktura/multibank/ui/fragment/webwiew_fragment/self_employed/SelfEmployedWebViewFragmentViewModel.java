/*
 * Bridges the stored self-employed login info to the screen. npdLoginInfoData reads the
 * interactor's current value and copies it into NpdLoginInfo's static fields before returning it,
 * so code reading those fields sees the latest login.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed;

import ru.taltavia.faktura.multibank.model.NpdLoginInfo;
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor;

public class SelfEmployedWebViewFragmentViewModel implements ISelfEmployedWebViewFragmentViewModel {

    private final INpdLoginInfoInteractor npdLoginInfoInteractor;

    public SelfEmployedWebViewFragmentViewModel(INpdLoginInfoInteractor npdLoginInfoInteractor) {
        this.npdLoginInfoInteractor = npdLoginInfoInteractor;
    }

    /**
     * Puts the info of the last login into NpdLoginInfo's static fields, which the screen reads;
     * without one they are left as they are.
     */
    @Override
    public NpdLoginInfo npdLoginInfoData() {
        // value() is called on every call; nothing is cached in this class.
        NpdLoginInfo npdLoginInfo = npdLoginInfoInteractor.value();
        if (npdLoginInfo != null) {
            NpdLoginInfo.setStaticField(npdLoginInfo);
        }
        return npdLoginInfo;
    }
}
