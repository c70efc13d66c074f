/*
 * Shows a list of brand names in a RecyclerView, one logo item per entry, and reports item taps to
 * a single registered BrandClickListener with the adapter-wide selected flag and the tapped
 * position.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

public class SmartWatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public BrandClickListener itemClickListener;

  public Context context;
  public List<String> mData = new ArrayList<>();
  /**
   * Fixed at construction and passed unchanged with every click, whichever item is tapped.
   */
  public boolean selected;

  public SmartWatchAdapter(Context context, boolean selected) {
    this.context = context;
    this.selected = selected;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.i6, parent, false);
    return new PlaceHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((PlaceHolder) holder).bindBrand(mData.get(position));
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }

  /**
   * Copies into a new list, so later changes to the caller's list don't show until setBrands is
   * called again; a null argument throws from addAll. Every item is then redrawn.
   */
  public void setBrands(List<String> brands) {
    mData = new ArrayList<>();
    mData.addAll(brands);
    notifyDataSetChanged();
  }

  public void setItemClickListener(BrandClickListener mListener) {
    this.itemClickListener = mListener;
  }

  public class PlaceHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_logo_brand) public ImageView ivLogoBrand;
    public String brand;

    public PlaceHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * The brand must be non-null, since a switch on a null String throws. Only Polar gets its own
     * logo; Garmin and any other name keep the default drawable.
     */
    public void bindBrand(String brand) {
      this.brand = brand;
      int logoResId = R.drawable.kl;
      switch (brand) {
        case "Polar":
          logoResId = R.drawable.ir;
          break;
        case "Garmin":
        default:
          break;
      }
      ivLogoBrand.setImageResource(logoResId);
    }

    @OnClick(R.id.view_root)
    public void clickViewRoot() {
      // Nothing happens when no listener is set; the position can be NO_POSITION (-1) for a holder
      // whose item was removed.
      if (itemClickListener != null)
        itemClickListener.onBrandClick(brand, selected, getAbsoluteAdapterPosition());
    }
  }

  public interface BrandClickListener {
    void onBrandClick(String brand, boolean selected, int position);
  }
}
