// Stand-in for the NFC card reader library's Provider (com.zaltevan.creditCardNfcReader.utils), written from the app's callers.
// Sends APDU commands to the card over the IsoDep connection the app opened.
package com.zaltevan.creditCardNfcReader.utils;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class Provider {
    private IsoDep mTagCom;

    public void setmTagCom(IsoDep mTagCom) {
        this.mTagCom = mTagCom;
    }

    public byte[] transceive(byte[] command) throws IOException {
        if (mTagCom == null) {
            throw new IOException("No card connection");
        }
        return mTagCom.transceive(command);
    }
}
