/*
 * Builds a paged emoji picker into a given ViewPager and dot row. The constructor splits FACES
 * into grids of 21 (7 columns), gives the pager an adapter over those fixed views, and adds one
 * dot per page that brightens when its page is selected. A tap on a face wraps the emoji and its
 * index into FACES in a GiftModel and passes it to the FaceListener. The listener is read at tap
 * time, so it can be set after construction; taps before that are dropped.
 */
package com.pelvelin.management_course.financialcourse.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvidor.framework.utils.string.DensityUtils;

import org.dync.giftlibrary.widget.GiftModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Paged emoji panel (3 rows of 7 a page) with page dots. A tap reports the face's index through
 * FaceListener as GiftModel.getIndex().
 */
public class EmjioPanelControl {
    /**
     * There are 42 faces, so at 21 a page the panel has exactly 2 pages; adding faces adds pages.
     */
    public static final String[] FACES = {"😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋",
            "😎", "😍", "😘", "🙂", "🤗", "🤔", "😐", "🙄", "😏", "😣", "😥", "😮", "😯", "😪", "😫",
            "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲", "😤", "😭", "😱", "😡",
            "👍", "👏"};
    private static final int PAGE_SIZE = 21;

    private FaceListener faceListener;

    public interface FaceListener {
        void onFacePicked(GiftModel model);
    }

    public void setFaceListener(FaceListener faceListener) {
        this.faceListener = faceListener;
    }

    public EmjioPanelControl(Context context, ViewPager pager, final LinearLayout dots) {
        final List<View> pages = new ArrayList<>();
        // start takes the values 0, 21, and so on; the last page holds what remains, so 43 faces
        // would make a third page with one face.
        for (int start = 0; start < FACES.length; start += PAGE_SIZE) {
            // The page offset is kept for the click handler, which maps a grid position back to
            // FACES: position 4 on page 2 is 21 + 4 = 25.
            final int first = start;
            GridView grid = new GridView(context);
            grid.setNumColumns(7);
            // Math.min keeps the end index within the array on a short last page.
            List<String> faces = Arrays.asList(FACES).subList(start, Math.min(start + PAGE_SIZE, FACES.length));
            grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, faces) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses the stock one-line text item and only centers it in its cell.
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setGravity(Gravity.CENTER);
                    return tv;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (faceListener != null) {
                        // The emoji string is the second argument, the other strings are empty,
                        // and the current time is taken at the moment of the tap.
                        GiftModel model = new GiftModel("", FACES[first + position], 1, "", "", "", "", System.currentTimeMillis());
                        // Receivers identify the face by this index into FACES.
                        model.setIndex(first + position);
                        faceListener.onFacePicked(model);
                    }
                }
            });
            pages.add(grid);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key that instantiateItem returns is the page view itself, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built once and reused; destroyItem detaches them so the view has no
                // parent when it is added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // Clears any earlier dots so that building on the same row again doesn't duplicate them.
        dots.removeAllViews();
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        // Dot diameter is 6dp. The margins add half of that on each side and a full diameter above
        // and below.
        int size = DensityUtils.dp2px(6, context);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.GRAY);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            // The first page starts selected, matching the pager's initial item 0.
            dot.setAlpha(i == 0 ? 1f : 0.3f);
            dots.addView(dot, lp);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // Exactly one dot gets full alpha; the others dim to 0.3.
                    dots.getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
                }
            }
        });
    }
}
