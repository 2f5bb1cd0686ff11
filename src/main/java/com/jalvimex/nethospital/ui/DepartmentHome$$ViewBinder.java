/*
 * ButterKnife binding for DepartmentHome. bind looks up each of four views by id in source, casts
 * it to the type of its matching field and assigns it, and unbind sets the same fields back to
 * null. findRequiredView fails with the quoted field description when a view id is absent from the
 * layout.
 */
package com.jalvimex.nethospital.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvimex.nethospital.R;

public class DepartmentHome$$ViewBinder<T extends DepartmentHome> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_diseases, "field 'commonDiseases'");
        target.commonDiseases = finder.castView(view, R.id.common_diseases, "field 'commonDiseases'");
        view = finder.findRequiredView(source, R.id.hospital_list, "field 'hospital_list'");
        target.hospital_list = finder.castView(view, R.id.hospital_list, "field 'hospital_list'");
        view = finder.findRequiredView(source, R.id.doctor_list, "field 'doctor_list'");
        target.doctor_list = finder.castView(view, R.id.doctor_list, "field 'doctor_list'");
        view = finder.findRequiredView(source, R.id.lv_news, "field 'lv_news'");
        target.lv_news = finder.castView(view, R.id.lv_news, "field 'lv_news'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references once the target is unbound.
        target.commonDiseases = null;
        target.hospital_list = null;
        target.doctor_list = null;
        target.lv_news = null;
    }
}
