/*
 * Connects TransferPatientAllSearchFragment's seven view fields to their views in the given
 * source. Clicks on four of those views (city, department, composite and filter) are sent to the
 * fragment's handler methods, and unbind sets all seven fields back to null.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvimex.nethospital.R;

public class TransferPatientAllSearchFragment$$ViewBinder<T extends TransferPatientAllSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id, cast to the field's type and stored on the target. The quoted text
   * names the field or method, and ButterKnife uses it in the error it raises when a required view
   * is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.re_city, "field 'city' and method 'SearchCity'");
    target.city = finder.castView(view, R.id.re_city, "field 'city'");
    // DebouncingOnClickListener ignores a second click that arrives while the first is still being
    // handled, so a double tap opens a popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SearchCity();
      }
    });
    view = finder.findRequiredView(source, R.id.text_city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.text_city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.layout_search_tx, "field 'search'");
    target.search = finder.castView(view, R.id.layout_search_tx, "field 'search'");
    view = finder.findRequiredView(source, R.id.doctor_list, "field 'DoctorList'");
    target.DoctorList = finder.castView(view, R.id.doctor_list, "field 'DoctorList'");
    view = finder.findRequiredView(source, R.id.re_department, "field 'department' and method 'department'");
    target.department = finder.castView(view, R.id.re_department, "field 'department'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.department();
      }
    });
    view = finder.findRequiredView(source, R.id.re_composite, "field 'composite' and method 'composite'");
    target.composite = finder.castView(view, R.id.re_composite, "field 'composite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.composite();
      }
    });
    view = finder.findRequiredView(source, R.id.re_Filter, "field 'filter' and method 'filter'");
    target.filter = finder.castView(view, R.id.re_Filter, "field 'filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.filter();
      }
    });
  }

  /**
   * Clears the same seven fields that bind set, so the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.city = null;
    target.cityName = null;
    target.search = null;
    target.DoctorList = null;
    target.department = null;
    target.composite = null;
    target.filter = null;
  }
}
