/*
 * Supplies the licenses dialog with a license it lacks. Name, version and link are fixed strings,
 * and both the summary and the full text are read from the same raw resource through
 * License.getContent, so the dialog shows the whole text in either place.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;

import de.psdev.licensesdialog.licenses.License;

import ru.taltavia.faktura.multibank.R;

/**
 * The Boost Software License for the licenses dialog, which does not know it; notices name it
 * by getName().
 */
public class BoostSoftwareLicense extends License {

    @Override
    public String getName() {
        return "Boost Software License 1.0";
    }

    @Override
    public String readSummaryTextFromResources(Context context) {
        return getContent(context, R.raw.boost_software_license);
    }

    @Override
    public String readFullTextFromResources(Context context) {
        return getContent(context, R.raw.boost_software_license);
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getUrl() {
        return "https://www.boost.org/LICENSE_1_0.txt";
    }
}
