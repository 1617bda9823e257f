package com.velretor.islamic.englishlectures;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the carousel. It is endless: while any item is shown there are Integer.MAX_VALUE
 * positions, and position p shows item p modulo the number of items, so the carousel can start
 * in the middle (1073741823) and scroll either way.
 */
@SuppressWarnings("deprecation")
public class CarouselViewAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final ArrayList<CarouselDataItem> items;
    private final int width, height;
    /** The items that the search leaves; all of them at first. */
    private List<CarouselDataItem> shown;

    /**
     * Keeps the items whose name contains the search text, case aside. Its work runs on a thread
     * of its own and reads only the unchanging full list.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence text) {
            String wanted = text.toString().toLowerCase();
            List<CarouselDataItem> kept = new ArrayList<CarouselDataItem>();
            for (CarouselDataItem item : items) {
                if (item.getDocText().toLowerCase().contains(wanted)) {
                    kept.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = kept;
            results.count = kept.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence text, FilterResults results) {
            shown = (List<CarouselDataItem>) results.values;
            notifyDataSetChanged();
        }
    };

    public CarouselViewAdapter(Context context, ArrayList<CarouselDataItem> items, int width, int height) {
        this.context = context;
        this.items = items;
        this.shown = items;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return shown.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return shown.isEmpty() ? null : shown.get(position % shown.size());
    }

    /**
     * The position itself, so that getItem((int) id) gives the item at that position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The item's image, decoded from its file at the adapter's size, with its name below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarouselDataItem item = (CarouselDataItem) getItem(position);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new Gallery.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(context);
        image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(image, new LinearLayout.LayoutParams(width, height));

        TextView name = new TextView(context);
        name.setText(item.getDocText());
        name.setGravity(Gravity.CENTER);
        layout.addView(name);
        return layout;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
