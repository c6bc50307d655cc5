/*
 * Shows saved news favorites in a list and chooses, per entry, a text-only, one-image or
 * three-image presentation. Every row inflates one layout that holds all three presentations plus
 * a delete strip. Binding shows one presentation, hides the others and toggles the delete strip by
 * edit mode. Because any recycled row can serve any type, a single holder from createViewHolder
 * covers them all. Delete buttons get per-position listeners that remove the record through
 * FavoriteDao and report the position to the FavoriteActionListener, which is left to refresh the
 * list.
 */
package com.oa.eastfirst.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.liantong.browser.R;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.domain.Image;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.entity.FavoritesItem;
import com.oa.eastfirst.misc.AQueryProvider;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.songheng.framework.util.DeviceIdProvider;

import java.util.List;

/**
 * 收藏视图的BaseAdapter
 */
public class FavoritesAdapter extends BaseAdapter {
    /**
     * Backing list, kept by reference from the constructor. This adapter never adds or removes
     * entries itself.
     */
    private List<FavoritesItem> items;
    private Context context;
    /**
     * Optional. deleteFavorite skips the callback when it is unset.
     */
    private FavoriteActionListener actionListener;

    public void setActionListener(FavoriteActionListener l) {
        this.actionListener = l;
    }

    /**
     * When true, rows show their delete strip. It starts false and changes only through
     * setEditMode.
     */
    private boolean editMode;
    /**
     * Shared image loader, obtained from the application context when the adapter is created.
     */
    private AQuery imageQuery = AQueryProvider.getAQuery(AppContextHolder.getContext());

    /** In edit mode each row shows its delete button. */
    public void setEditMode(boolean editMode) {
        // notifyDataSetChanged rebinds the visible rows, so their delete strips follow the new
        // mode at once.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public FavoritesAdapter(Context context, List<FavoritesItem> items) {
        this.context = context;
        this.items = items;
        this.editMode = false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end yields null instead of an exception, which the callers treat as
        // nothing to show. A negative position still throws.
        return position >= items.size() ? null : items.get(position);
    }

    /**
     * 获取新闻数据
     */
    public TopNewsInfo getTopNewsInfo(int position) {
        FavoritesItem item = (FavoritesItem) getItem(position);
        // Null when the position is out of range or the item carries no news. getView maps that to
        // typeNone.
        return item != null ? item.getTopNewsInfo() : null;
    }

    /**
     * 获取收藏项
     */
    public FavoritesItem getFavoriteItem(int position) {
        return (FavoritesItem) getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    void deleteFavorite(String topic, String url, int position) {
        // The record is removed from storage by topic and url. The items list and the rows on
        // screen stay as they are until the listener reloads them.
        new FavoriteDao(context).deleteFavorite(topic, url);
        if (this.actionListener != null) {
            this.actionListener.onFavoriteChanged(position);
        }
    }

    /**
     * View type codes returned by getViewType and switched on in getView. typeNone means no row is
     * built.
     */
    private final int typeNone = -1;
    private final int typeText = 0;
    private final int typeSingleImage = 1;
    private final int typeTripleImage = 2;

    /**
     * 根据新闻信息获取视图类型
     */
    private int getViewType(TopNewsInfo newsInfo) {
        // Starts from single-image so any case no branch picks keeps it. Picture news is always
        // single; otherwise zero thumbnails means text and three or more means triple. Example:
        // ispicnews 0 with miniimg_size 2 stays typeSingleImage.
        int itemType = typeSingleImage;
        if (newsInfo == null) {
            itemType = typeNone;
        } else {
            if (newsInfo.getIspicnews() == 1) {
                itemType = typeSingleImage;
            } else {
                if (newsInfo.getMiniimg_size() == 0) {
                    itemType = typeText;
                } else if (newsInfo.getMiniimg_size() >= 3) {
                    itemType = typeTripleImage;
                }
            }
        }
        return itemType;
    }

    /**
     * One holder per row view, with a sub-holder for every presentation in the shared layout, so a
     * recycled row can be rebound as any type.
     */
    class FavoriteViewHolder {
        public View rootView;
        public TextHolder textHolder = new TextHolder();
        public SingleImageHolder singleImageHolder = new SingleImageHolder();
        public TripleImageHolder tripleImageHolder = new TripleImageHolder();
        public DeleteHolder deleteHolder = new DeleteHolder();

        class DeleteHolder {
            public RelativeLayout deleteLayout;
            public TextView deleteButton;
        }

        class TextHolder {
            public LinearLayout itemLayout;
            public TextView topicView;
            public TextView sourceView;
            public TextView timeView;
            public LinearLayout timeLayout;
            public View divider;

            public void setItemVisible(boolean visible) {
                // findViewById returns null when the id is absent from the layout, and then the
                // visibility change is skipped.
                if (itemLayout != null) {
                    itemLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }

        class SingleImageHolder {
            public TextView topicView;
            public TextView sourceView;
            public TextView timeView;
            public ImageView imageView;
            public LinearLayout timeLayout;
            public LinearLayout itemLayout;
            public View divider;

            public void setItemVisible(boolean visible) {
                if (itemLayout != null) {
                    itemLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }

        }

        class TripleImageHolder {
            public TextView topicView;
            public TextView sourceView;
            public TextView timeView;
            public LinearLayout imageContainer;
            public LinearLayout itemLayout;
            public LinearLayout timeLayout;
            public View divider;

            public void setItemVisible(boolean visible) {
                if (itemLayout != null) {
                    itemLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Inflates the combined row layout with no parent and looks up every child of all
     * presentations once. Callers must set the returned holder as the root's tag, since the bind
     * methods read it back from there.
     */
    public FavoriteViewHolder createViewHolder() {
        FavoriteViewHolder holder = new FavoriteViewHolder();
        holder.rootView = View.inflate(context, R.layout.layout_favorite_view_item, null);
        View layoutRoot = holder.rootView;
        {
            FavoriteViewHolder.TextHolder textHolder = holder.textHolder;
            textHolder.itemLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_item_text);
            textHolder.topicView = (TextView) layoutRoot.findViewById(R.id.tv_topic_text);
            textHolder.sourceView = (TextView) layoutRoot.findViewById(R.id.tv_source_text);
            textHolder.timeView = (TextView) layoutRoot.findViewById(R.id.tv_time_text);
            textHolder.timeLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_time_text);
            textHolder.divider = layoutRoot.findViewById(R.id.line_text);
        }
        {
            FavoriteViewHolder.SingleImageHolder singleImageHolder = holder.singleImageHolder;
            singleImageHolder.itemLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_item_img_1);
            singleImageHolder.timeLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_time_img_1);
            singleImageHolder.topicView = (TextView) layoutRoot.findViewById(R.id.tv_topic_img_1);
            singleImageHolder.sourceView = (TextView) layoutRoot.findViewById(R.id.tv_source_img_1);
            singleImageHolder.timeView = (TextView) layoutRoot.findViewById(R.id.tv_time_img_1);
            singleImageHolder.imageView = (ImageView) layoutRoot.findViewById(R.id.iv_img_1);
            singleImageHolder.divider = layoutRoot.findViewById(R.id.line_img_1);

        }
        {
            FavoriteViewHolder.TripleImageHolder tripleImageHolder = holder.tripleImageHolder;
            tripleImageHolder.itemLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_item_img_3);
            tripleImageHolder.topicView = (TextView) layoutRoot.findViewById(R.id.tv_topic_img_3);
            tripleImageHolder.sourceView = (TextView) layoutRoot.findViewById(R.id.tv_source_img_3);
            tripleImageHolder.timeView = (TextView) layoutRoot.findViewById(R.id.tv_time_img_3);
            tripleImageHolder.timeLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_time_img_3);
            tripleImageHolder.imageContainer = (LinearLayout) layoutRoot.findViewById(R.id.ll_iv_img_3);
            tripleImageHolder.divider = layoutRoot.findViewById(R.id.line_img_3);

        }
        {
            FavoriteViewHolder.DeleteHolder deleteHolder = holder.deleteHolder;
            deleteHolder.deleteLayout = (RelativeLayout) layoutRoot.findViewById(R.id.ll_delete);
            deleteHolder.deleteButton = (TextView) layoutRoot.findViewById(R.id.iv_delete);
        }
        return holder;
    }

    /**
     * 文本布局
     */
    public View getTextItemView(int position, View convertView, ViewGroup parent) {
        // Both checks return null when the position is out of range or its item has no news.
        // Otherwise convertView is reused, and its tag must be a holder from createViewHolder.
        FavoritesItem favoriteItem = getFavoriteItem(position);
        if (favoriteItem == null) {
            return null;
        }
        TopNewsInfo newsInfo = getTopNewsInfo(position);
        if (newsInfo == null) {
            return null;
        }
        FavoriteViewHolder viewHolder;
        View layoutRoot;
        if (convertView == null) {
            viewHolder = createViewHolder();
            layoutRoot = viewHolder.rootView;
            layoutRoot.setTag(viewHolder);
        } else {
            layoutRoot = convertView;
            // Every row this adapter builds carries a FavoriteViewHolder tag, so the cast holds
            // for views it returned earlier.
            viewHolder = (FavoriteViewHolder) layoutRoot.getTag();
        }
        // A new listener bound to this position replaces the one left from the row's previous
        // item.
        viewHolder.deleteHolder.deleteButton.setOnClickListener(new TextFavoriteDeleteListener(this, position));
        FavoriteViewHolder.TextHolder textHolder = viewHolder.textHolder;
        // Only the text presentation is shown. The other two stay inflated but hidden.
        viewHolder.textHolder.setItemVisible(true);
        viewHolder.singleImageHolder.setItemVisible(false);
        viewHolder.tripleImageHolder.setItemVisible(false);
        Resources res = this.context.getResources();
        int deleteVisiable = View.VISIBLE;
        // Only the delete strip's visibility depends on edit mode. Colours and divider are set the
        // same way in both branches.
        if (editMode) {
            deleteVisiable = View.VISIBLE;
            viewHolder.deleteHolder.deleteLayout.setVisibility(deleteVisiable);
            textHolder.sourceView.setTextColor(res.getColor(R.color.night_source));
            textHolder.timeView.setTextColor(res.getColor(R.color.night_source));
            textHolder.divider.setBackgroundResource(R.drawable.line_backgroud);
        } else {
            deleteVisiable = View.GONE;
            viewHolder.deleteHolder.deleteLayout.setVisibility(deleteVisiable);

            textHolder.sourceView.setTextColor(res.getColor(R.color.night_source));
            textHolder.timeView.setTextColor(res.getColor(R.color.night_source));
            textHolder.divider.setBackgroundResource(R.drawable.line_backgroud);
        }

        // Title size comes from the stored text_size preference, default 16, which setTextSize
        // reads as sp.
        int textSize = PreferenceUtils.getInt(AppContextHolder.getContext(), "text_size", 16);
        textHolder.topicView.setTextSize(textSize);
        textHolder.topicView.setText(newsInfo.getTopic());
        textHolder.sourceView.setText(newsInfo.getSource());
        // The time shown is when the item was saved, as formatted by FavoritesItem.
        textHolder.timeView.setText(favoriteItem.getFormatFavoritesTime());
        return layoutRoot;
    }

    /**
     * 获取带一张图的布局
     */
    public View getSingleImageItemView(int position, View convertView, ViewGroup parent) {
        // Same null checks and holder reuse as the text variant.
        FavoritesItem favoriteItem = getFavoriteItem(position);
        if (favoriteItem == null) {
            return null;
        }
        TopNewsInfo newsInfo = getTopNewsInfo(position);
        if (newsInfo == null) {
            return null;
        }
        FavoriteViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder();
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavoriteViewHolder) convertView.getTag();
        }

        // Rebound on each call so the delete button acts on the position shown now.
        viewHolder.deleteHolder.deleteButton.setOnClickListener(new SingleImageFavoriteDeleteListener(this, position));
        FavoriteViewHolder.SingleImageHolder singleImageHolder = viewHolder.singleImageHolder;
        viewHolder.singleImageHolder.setItemVisible(true);
        viewHolder.tripleImageHolder.setItemVisible(false);
        viewHolder.textHolder.setItemVisible(false);
        // Same edit-mode rule as the text row, written as one expression.
        viewHolder.deleteHolder.deleteLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);

        singleImageHolder.sourceView.setTextColor(context.getResources().getColor(R.color.night_source));
        singleImageHolder.timeView.setTextColor(context.getResources().getColor(R.color.night_source));
        singleImageHolder.divider.setBackgroundResource(R.drawable.line_backgroud);
        singleImageHolder.imageView.setBackgroundResource(R.drawable.detail_backgroud);

        int textSize = PreferenceUtils.getInt(AppContextHolder.getContext(), "text_size", 16);
        singleImageHolder.topicView.setTextSize(textSize);
        singleImageHolder.topicView.setText(newsInfo.getTopic());
        singleImageHolder.sourceView.setText(newsInfo.getSource());
        singleImageHolder.timeView.setText(favoriteItem.getFormatFavoritesTime());

        List<Image> miniimg = newsInfo.getMiniimg();
        // Only the first thumbnail is loaded, with the memory cache off and the file cache on.
        // With no thumbnails the image view is left untouched.
        if (miniimg != null && miniimg.size() > 0) {
            Image img = miniimg.get(0);
            String src = img.getSrc();
            imageQuery.id(singleImageHolder.imageView).image(src, false, true);
        }
        return convertView;
    }

    /**
     * 获取带三张图的视图
     */
    public View getTripleImageItemView(int position, View convertView, ViewGroup parent) {
        FavoritesItem favoriteItem = getFavoriteItem(position);
        if (favoriteItem == null) {
            return null;
        }
        TopNewsInfo newsInfo = getTopNewsInfo(position);
        if (newsInfo == null) {
            return null;
        }
        FavoriteViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder();
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavoriteViewHolder) convertView.getTag();
        }
        // Rebound per call like the other variants, so deletion targets this position.
        viewHolder.deleteHolder.deleteButton.setOnClickListener(new TripleImageFavoriteDeleteListener(this, position));
        FavoriteViewHolder.TripleImageHolder tripleImageHolder = viewHolder.tripleImageHolder;

        viewHolder.textHolder.setItemVisible(false);
        viewHolder.singleImageHolder.setItemVisible(false);
        viewHolder.tripleImageHolder.setItemVisible(true);

        Resources res = this.context.getResources();
        int deleteVisiable = View.VISIBLE;
        if (editMode) {
            deleteVisiable = View.VISIBLE;
            viewHolder.deleteHolder.deleteLayout.setVisibility(deleteVisiable);
            tripleImageHolder.sourceView.setTextColor(res.getColor(R.color.night_source));
            tripleImageHolder.timeView.setTextColor(res.getColor(R.color.night_source));
            tripleImageHolder.divider.setBackgroundResource(R.drawable.line_backgroud);
        } else {
            deleteVisiable = View.GONE;
            viewHolder.deleteHolder.deleteLayout.setVisibility(deleteVisiable);
            tripleImageHolder.sourceView.setTextColor(res.getColor(R.color.night_source));
            tripleImageHolder.timeView.setTextColor(res.getColor(R.color.night_source));
            tripleImageHolder.divider.setBackgroundResource(R.drawable.line_backgroud);
        }

        int textSize = PreferenceUtils.getInt(AppContextHolder.getContext(), "text_size", 16);
        tripleImageHolder.topicView.setTextSize(textSize);
        tripleImageHolder.topicView.setText(newsInfo.getTopic());
        tripleImageHolder.sourceView.setText(newsInfo.getSource());
        tripleImageHolder.timeView.setText(favoriteItem.getFormatFavoritesTime());
        List<Image> miniImages = newsInfo.getMiniimg();
        // getViewType checks miniimg_size, not the list itself. With fewer than three actual
        // images, the row keeps its text and skips all image loading.
        if (miniImages == null || miniImages.size() < 3) {
            return convertView;
        }
        // Density converts the dp spacing into pixels. The screen width comes from
        // DeviceIdProvider.
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = DeviceIdProvider.getScreenWidth(context);
        // Image views are created only when the container lacks them and then stay in it. A
        // recycled row reuses its three views and only reloads their sources.
        for (int i = 0; i < 3; i++) {
            ImageView imageView;
            if (i < tripleImageHolder.imageContainer.getChildCount()) {
                imageView = (ImageView) tripleImageHolder.imageContainer.getChildAt(i);
            } else {
                imageView = new ImageView(AppContextHolder.getContext());
                // Each image gets a third of the screen width left after 42dp of spacing, in a 4:3
                // box, with an 8dp right margin. Example: width 1080 at density 3 gives (1080 -
                // 126) / 3 = 318 by 954 / 4 = 238 pixels, with a margin of 24.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - (int) (42 * density)) / 3, (screenWidth - (int) (42 * density)) / 4);
                params.setMargins(0, 0, (int)(8 * density), 0);
                tripleImageHolder.imageContainer.addView(imageView, params);
            }
            Image image = miniImages.get(i);
            String src = image.getSrc();
            imageQuery.id(imageView).image(src, false, true);
        }

        return convertView;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        // An out-of-range position yields null here, which getViewType maps to typeNone.
        TopNewsInfo newsInfo = getTopNewsInfo(position);
        int viewType = getViewType(newsInfo);
        View itemView = null;
        // typeNone, and any bind method that finds no data, yields a null view.
        switch (viewType) {
            case typeNone:
                itemView = null;
                break;
            case typeText:
                itemView = getTextItemView(position, convertView, parent);
                break;
            case typeSingleImage:
                itemView = getSingleImageItemView(position, convertView, parent);
                break;
            case typeTripleImage:
                itemView = getTripleImageItemView(position, convertView, parent);
                break;
        }
        return itemView;
    }


    /**
     * Implemented by whoever hosts the list. It receives the position of a favorite just deleted
     * from storage, so it can reload the items.
     */
    public interface FavoriteActionListener {

        public abstract void onFavoriteChanged(int position);

    }


}
