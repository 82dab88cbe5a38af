// Stand-in for the pdfium native PDF renderer (its served AAR holds only native libraries): an
// open document, kept as an Apache PDFBox document.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {

    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    public static class Meta {
        String title;
        String author;
        String subject;
        String keywords;
        String creator;
        String producer;
        String creationDate;
        String modDate;

        public String getTitle() { return title; }
        public String getAuthor() { return author; }
        public String getSubject() { return subject; }
        public String getKeywords() { return keywords; }
        public String getCreator() { return creator; }
        public String getProducer() { return producer; }
        public String getCreationDate() { return creationDate; }
        public String getModDate() { return modDate; }
    }

    public static class Bookmark {
        final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() { return children; }
        public boolean hasChildren() { return !children.isEmpty(); }
        public String getTitle() { return title; }
        public long getPageIdx() { return pageIdx; }
    }
}
