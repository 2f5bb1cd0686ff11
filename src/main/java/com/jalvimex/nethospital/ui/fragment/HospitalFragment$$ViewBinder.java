/*
 * Connects HospitalFragment to its inflated layout. bind looks up each view by id and casts it
 * into the matching field. For the four header rows (city, sort order, department and filter) it
 * also attaches a click listener that calls the fragment's handler for that row. unbind clears the
 * same nine fields. bind must run before any of these fields or handlers is used.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvimex.nethospital.R;

public class HospitalFragment$$ViewBinder<T extends HospitalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so binding
    // stops at the first missing view. The found view is used both for the cast and for the click
    // listener.
    view = finder.findRequiredView(source, R.id.re_city, "field 'reCity' and method 'searchForCity'");
    target.reCity = finder.castView(view, R.id.re_city, "field 'reCity'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap calls
    // searchForCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchForCity();
      }
    });
    view = finder.findRequiredView(source, R.id.text_city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.text_city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.text_composite_result, "field 'composite'");
    target.composite = finder.castView(view, R.id.text_composite_result, "field 'composite'");
    view = finder.findRequiredView(source, R.id.text_department_name, "field 'text_department_name'");
    target.text_department_name = finder.castView(view, R.id.text_department_name, "field 'text_department_name'");
    view = finder.findRequiredView(source, R.id.text_filter_result, "field 'text_filter_result'");
    target.text_filter_result = finder.castView(view, R.id.text_filter_result, "field 'text_filter_result'");
    view = finder.findRequiredView(source, R.id.layout_search_tx, "field 'search'");
    target.search = finder.castView(view, R.id.layout_search_tx, "field 'search'");
    view = finder.findRequiredView(source, R.id.re_composite, "field 'reComposite' and method 'searchForcomposite'");
    target.reComposite = finder.castView(view, R.id.re_composite, "field 'reComposite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchForcomposite();
      }
    });
    view = finder.findRequiredView(source, R.id.re_department, "field 're_department' and method 'searchForDepartment'");
    target.re_department = finder.castView(view, R.id.re_department, "field 're_department'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchForDepartment();
      }
    });
    view = finder.findRequiredView(source, R.id.re_Filter, "field 'reFilter' and method 'searchForFilter'");
    target.reFilter = finder.castView(view, R.id.re_Filter, "field 'reFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchForFilter();
      }
    });
  }

  /**
   * Clears exactly the fields that bind set. The click listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.reCity = null;
    target.cityName = null;
    target.composite = null;
    target.text_department_name = null;
    target.text_filter_result = null;
    target.search = null;
    target.reComposite = null;
    target.re_department = null;
    target.reFilter = null;
  }
}
