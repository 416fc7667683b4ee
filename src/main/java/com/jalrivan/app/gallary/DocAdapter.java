/*
 * Shows document attachments in a grid. Each cell has the tags as its caption, an icon chosen by
 * file-type words found in the tags, and a marker visible when isSnap is true. The owner either
 * fills items directly and calls notifyDataSetChanged, or calls filterPdfs to load only PDF
 * entries. getSelectedItems then returns the marked entries.
 */
package com.jalrivan.app.gallary;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;

import java.util.ArrayList;
import java.util.List;

public final class DocAdapter extends RecyclerView.Adapter {

    static {
        Uri.parse("content://media/external/audio/albumart");
    }

    /**
     * Raw list of PostAttachment objects. Reads cast each element, so any other type fails at bind
     * time.
     */
    public final ArrayList items;
    public final DocSelectListener listener;
    /**
     * Passed to CommonUtils.setDrawableResource by most of the icon branches below.
     */
    public final Context context;

    public DocAdapter(Context context, DocSelectListener listener) {
        this.items = new ArrayList();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateView(parent, R.layout.item_doc, parent, false);
        return new DocViewHolder(view, this.listener);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, final int position) {

        final DocAdapter.DocViewHolder holder = (DocAdapter.DocViewHolder) holder_;

        final ArrayList itemList = this.items;

        final PostAttachment image = (PostAttachment) itemList.get(position);
        holder.txtName.setText(((PostAttachment) items.get(position)).tags);

        // The marker visibility is set on every bind because a recycled holder keeps the
        // visibility left by its previous item.
        if (image.isSnap) {
            holder.imgMulti.setVisibility(View.VISIBLE);
        } else {
            holder.imgMulti.setVisibility(View.GONE);
        }

        // The tests run top to bottom and the first substring match wins, so their order decides
        // the icon. For example, "notes.txt" fails every earlier test and reaches "txt", giving
        // item_txt, while any tag containing "doc" stops at this first test. Tags must be non-null
        // here.
        if (image.tags.contains("doc")) {
            holder.imgGallery.setImageResource(R.drawable.docs);
        } else if (image.tags.contains("docx")) {
            holder.imgGallery.setImageResource(R.drawable.docs);
        } else if (image.tags.contains("ppt")) {
            CommonUtils.setDrawableResource(context, R.drawable.ppt_new, holder.imgGallery);
        } else if (image.tags.contains("pptx")) {
            CommonUtils.setDrawableResource(context, R.drawable.ppt_new, holder.imgGallery);
        } else if (image.tags.contains("excel")) {
            CommonUtils.setDrawableResource(context, R.drawable.item_excel, holder.imgGallery);
        } else if (image.tags.contains("pdf")) {
            CommonUtils.setDrawableResource(context, R.drawable.pdf_new, holder.imgGallery);
        } else if (image.tags.contains("word")) {
            CommonUtils.setDrawableResource(context, R.drawable.word_new, holder.imgGallery);
        } else if (image.tags.contains("xlsx")) {
            CommonUtils.setDrawableResource(context, R.drawable.item_xlsx, holder.imgGallery);
        } else if (image.tags.contains("xls")) {
            CommonUtils.setDrawableResource(context, R.drawable.item_xls, holder.imgGallery);
        } else if (image.tags.contains("txt")) {
            CommonUtils.setDrawableResource(context, R.drawable.item_txt, holder.imgGallery);
        } else if (image.tags.contains("xlsx")) {
            CommonUtils.setDrawableResource(context, R.drawable.item_xlsx, holder.imgGallery);
        } else {
            // Tags containing none of the listed words get the generic docs icon.
            CommonUtils.setDrawableResource(context, R.drawable.docs, holder.imgGallery);
        }
        holder.itemView.setOnClickListener(new DocItemClickListener(holder, image, position));
    }

    public final ArrayList getSelectedItems() {

        ArrayList dataList = new ArrayList();
        // Keeps list order: [A(false), B(true)] gives [B].
        for (PostAttachment items : (List<PostAttachment>) this.items) {
            PostAttachment media = items;
            if (media.isSnap) {
                dataList.add(items);
            }
        }
        return dataList;
    }

    /**
     * Replaces the contents with the entries of list whose tags contain "pdf", keeping their
     * order, and then redraws. For example, tags "a.pdf", "b.doc" and "c.pdf" leave two cells. The
     * test is a case-sensitive substring check, so "PDF" does not match.
     */
    public final void filterPdfs(List<PostAttachment> list) {
        ArrayList itemList = this.items;
        itemList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tags.contains("pdf")) {
                itemList.add(list.get(i));
            }
        }
        this.notifyDataSetChanged();
    }

    public interface DocSelectListener {

    }

    public class DocViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_gallery)
        ImageView imgGallery;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.img_multi)
        ImageView imgMulti;
        public final DocSelectListener listener;

        public DocViewHolder(View item, DocSelectListener listener) {
            super(item);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

        }
    }
}
