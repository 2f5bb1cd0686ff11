/*
 * Connects DoctorHome's view fields to the views of its layout. bind looks up each id through the
 * Finder, casts the view to the field's declared type and stores it on the target; unbind sets the
 * same twelve fields back to null. The ids here must match the @Bind annotations in DoctorHome.
 * DoctorHome calls ButterKnife.bind(this) after setContentView, so the layout is already inflated
 * when these lookups run.
 */
package com.jalvimex.nethospital.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvimex.library.view.ExpandableTextView;
import com.jalvimex.nethospital.R;

/**
 * T is bounded by DoctorHome, so the binder also serves subclasses, because it only touches fields
 * declared there.
 */
public class DoctorHome$$ViewBinder<T extends DoctorHome> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an exception carrying the field description string when the id
   * is absent from the source. castView fails the same way when the found view has the wrong type,
   * so a layout that drops or retypes one of these views breaks binding at once rather than
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.text_doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.doctor_image, "field 'doc_image'");
    target.doc_image = finder.castView(view, R.id.doctor_image, "field 'doc_image'");
    view = finder.findRequiredView(source, R.id.text_position, "field 'textPosition'");
    target.textPosition = finder.castView(view, R.id.text_position, "field 'textPosition'");
    view = finder.findRequiredView(source, R.id.text_hospital_name, "field 'text_hospital_name'");
    target.text_hospital_name = finder.castView(view, R.id.text_hospital_name, "field 'text_hospital_name'");
    view = finder.findRequiredView(source, R.id.text_department_name, "field 'text_department_name'");
    target.text_department_name = finder.castView(view, R.id.text_department_name, "field 'text_department_name'");
    view = finder.findRequiredView(source, R.id.doctor_favorite, "field 'doctor_favorite'");
    target.doctor_favorite = finder.castView(view, R.id.doctor_favorite, "field 'doctor_favorite'");
    view = finder.findRequiredView(source, R.id.doctor_connection, "field 'doctor_connection'");
    target.doctor_connection = finder.castView(view, R.id.doctor_connection, "field 'doctor_connection'");
    view = finder.findRequiredView(source, R.id.layout_yygh, "field 'layout_yygh'");
    target.layout_yygh = finder.castView(view, R.id.layout_yygh, "field 'layout_yygh'");
    view = finder.findRequiredView(source, R.id.text_grade, "field 'text_grade'");
    target.text_grade = finder.castView(view, R.id.text_grade, "field 'text_grade'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    view = finder.findRequiredView(source, R.id.text_doc_desc, "field 'text_doc_desc'");
    target.text_doc_desc = finder.castView(view, R.id.text_doc_desc, "field 'text_doc_desc'");
    view = finder.findRequiredView(source, R.id.text_doc_feature, "field 'text_doc_feature'");
    target.text_doc_feature = finder.castView(view, R.id.text_doc_feature, "field 'text_doc_feature'");
  }

  /**
   * Clears every bound reference so the target no longer holds its views; any later access to
   * these fields sees null.
   */
  @Override public void unbind(T target) {
    target.doctorName = null;
    target.doc_image = null;
    target.textPosition = null;
    target.text_hospital_name = null;
    target.text_department_name = null;
    target.doctor_favorite = null;
    target.doctor_connection = null;
    target.layout_yygh = null;
    target.text_grade = null;
    target.text_amount = null;
    target.text_doc_desc = null;
    target.text_doc_feature = null;
  }
}
