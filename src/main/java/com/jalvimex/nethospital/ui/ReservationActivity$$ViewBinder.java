/*
 * Connects the fields and click handlers of ReservationActivity to the views of its layout. bind
 * finds each required view by id in the given source and casts it into the matching field of the
 * target. For the city, composite and filter rows it also attaches a click listener that calls the
 * target's handler for that row. unbind clears the same seven fields, so it belongs after a bind
 * on the same target.
 */
package com.jalvimex.nethospital.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvimex.nethospital.R;

public class ReservationActivity$$ViewBinder<T extends ReservationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and method that need this id, for the error raised when
    // the layout lacks it.
    view = finder.findRequiredView(source, R.id.re_city, "field 'reCity' and method 'searchForCity'");
    target.reCity = finder.castView(view, R.id.re_city, "field 'reCity'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another one,
    // so a quick double tap opens the city window once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchForCity();
      }
    });
    view = finder.findRequiredView(source, R.id.text_city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.text_city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.text_composite_result, "field 'composite'");
    target.composite = finder.castView(view, R.id.text_composite_result, "field 'composite'");
    view = finder.findRequiredView(source, R.id.text_filter_result, "field 'text_filter_result'");
    target.text_filter_result = finder.castView(view, R.id.text_filter_result, "field 'text_filter_result'");
    view = finder.findRequiredView(source, R.id.layout_search_tx, "field 'search'");
    target.search = finder.castView(view, R.id.layout_search_tx, "field 'search'");
    view = finder.findRequiredView(source, R.id.re_composite, "field 'reComposite' and method 'searchForcomposite'");
    target.reComposite = finder.castView(view, R.id.re_composite, "field 'reComposite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchForcomposite();
      }
    });
    view = finder.findRequiredView(source, R.id.re_Filter, "field 'reFilter' and method 'searchForFilter'");
    target.reFilter = finder.castView(view, R.id.re_Filter, "field 'reFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchForFilter();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.reCity = null;
    target.cityName = null;
    target.composite = null;
    target.text_filter_result = null;
    target.search = null;
    target.reComposite = null;
    target.reFilter = null;
  }
}
