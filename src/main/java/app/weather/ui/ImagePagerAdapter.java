/*
 * Feeds a ViewPager one ImageView per entry in imageIds, scaled with CENTER_INSIDE. Pages are
 * built on demand in instantiateItem and removed in destroyItem. getCount returns the array
 * length, so editing the array changes the number of pages.
 */
package app.weather.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.weatherclock.R;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public int[] imageIds = new int[] {
        R.drawable.banner_image1,
        R.drawable.banner_image2,
        R.drawable.banner_image3,
        R.drawable.banner_image4,
        R.drawable.banner_image5,
        R.drawable.banner_image6,
        R.drawable.banner_image7,
        R.drawable.banner_image8,
        R.drawable.banner_image8,
        R.drawable.banner_image8,
        };

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // matches each page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(imageIds[position]);
        // Index 0 puts the view first among the container's children. The pager positions each
        // page itself, so the order of children does not set the page order.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((ImageView) object);
    }
}
