package com.velretor.islamic.englishlectures;

/**
 * One carousel entry: the image file shown and the lecturer's name.
 */
public class CarouselDataItem {

    final String imagePath;
    private final String docText;

    /**
     * The int is not used by the carousel; MainActivity passes 0.
     */
    public CarouselDataItem(String imagePath, int docId, String docText) {
        this.imagePath = imagePath;
        this.docText = docText;
    }

    public String getDocText() {
        return docText;
    }
}
