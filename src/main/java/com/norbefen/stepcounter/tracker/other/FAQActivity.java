/*
 * Lists five FAQ strings in a vertical RecyclerView through FAQAdapter. onCreate runs
 * setupRecyclerView before loadFaqItems, so the layout manager is in place when the adapter is
 * attached.
 */
package com.norbefen.stepcounter.tracker.other;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FAQAdapter;

public class FAQActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.holder_faq)
  public RecyclerView rvFAQ;

  public List<String> faqItems = new ArrayList<>();

  @Override
  public Toolbar findToolbar() {
    return toolbar;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupRecyclerView();
    loadFaqItems();
  }

  /**
   * Each call appends five more entries without clearing the list, then attaches a new adapter
   * over the list.
   */
  public final void loadFaqItems() {
    this.faqItems.add(getString(R.string.ig));
    this.faqItems.add(getString(R.string.ih));
    this.faqItems.add(getString(R.string.ii));
    this.faqItems.add(getString(R.string.ij));
    this.faqItems.add(getString(R.string.ik));

    FAQAdapter adapter = new FAQAdapter(this, faqItems);
    rvFAQ.setAdapter(adapter);
  }

  public final void setupRecyclerView() {
    this.rvFAQ.setHasFixedSize(false);
    // Ten cached offscreen views is more than the five items, so every row can stay cached while
    // scrolling.
    this.rvFAQ.setItemViewCacheSize(10);
    this.rvFAQ.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
  }

  @Override
  public int getLayoutResId() {
    return R.layout.ac;
  }
}
