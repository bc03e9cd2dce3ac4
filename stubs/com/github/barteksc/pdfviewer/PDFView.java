// Stand-in for AndroidPdfViewer's PDFView (a PDF renderer, not served): it renders nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * File ignored; the library reads it.
     */
    public Configurator fromFile(File file) {
        return new Configurator();
    }

    public class Configurator {

        private Configurator() {
        }

        /** Would render the document; the stand-in shows nothing. */
        public void load() {
        }
    }
}
