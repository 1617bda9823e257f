package com.velretor.islamic.englishlectures;

import android.content.Context;
import android.widget.Gallery;

/**
 * The carousel widget: a Gallery, which scrolls its items sideways and selects the one in the
 * centre.
 */
@SuppressWarnings("deprecation")
public class CarouselView extends Gallery {

    public CarouselView(Context context) {
        super(context);
    }
}
