/*
 * Binds the carousel item's text view: bind finds tv_carousel in the source and stores it in
 * tvCarousel; unbind clears the field.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class CarouselListActivity$CarouselAdapter$ViewHolder$$ViewBinder<T extends CarouselListActivity.CarouselAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView throw, naming the field in its message.
    view = finder.findRequiredView(source, R.id.tv_carousel, "field 'tvCarousel'");
    target.tvCarousel = finder.castView(view, R.id.tv_carousel, "field 'tvCarousel'");
  }

  @Override public void unbind(T target) {
    target.tvCarousel = null;
  }
}
