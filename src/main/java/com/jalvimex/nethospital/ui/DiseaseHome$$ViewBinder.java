/*
 * Copies the eight views of a DiseaseHome screen into its fields on bind and clears them on
 * unbind. Each view is looked up by id in the source through ButterKnife's Finder, then cast to
 * the type of the field that receives it. findRequiredView fails when an id is absent, so the
 * layout must hold all eight ids.
 */
package com.jalvimex.nethospital.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvimex.nethospital.R;

import it.sephiroth.android.library.widget.HListView;

public class DiseaseHome$$ViewBinder<T extends DiseaseHome> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.disease_background, "field 'disease_background'");
        target.disease_background = finder.castView(view, R.id.disease_background, "field 'disease_background'");
        view = finder.findRequiredView(source, R.id.disease_desc, "field 'disease_desc'");
        target.disease_desc = finder.castView(view, R.id.disease_desc, "field 'disease_desc'");
        // The disease_name id fills the field disease_department. The description string names the
        // field, not the id, so a failure message for this lookup mentions disease_department.
        view = finder.findRequiredView(source, R.id.disease_name, "field 'disease_department'");
        target.disease_department = finder.castView(view, R.id.disease_name, "field 'disease_department'");
        view = finder.findRequiredView(source, R.id.disease_open, "field 'disease_open'");
        target.disease_open = finder.castView(view, R.id.disease_open, "field 'disease_open'");
        view = finder.findRequiredView(source, R.id.hospital_list, "field 'hospital_list'");
        target.hospital_list = finder.castView(view, R.id.hospital_list, "field 'hospital_list'");
        view = finder.findRequiredView(source, R.id.relayout_dasease, "field 'relayout_dasease'");
        target.relayout_dasease = finder.castView(view, R.id.relayout_dasease, "field 'relayout_dasease'");
        view = finder.findRequiredView(source, R.id.doctor_list, "field 'doctor_list'");
        target.doctor_list = finder.castView(view, R.id.doctor_list, "field 'doctor_list'");
        view = finder.findRequiredView(source, R.id.doc_essay, "field 'doc_essay'");
        target.doc_essay = finder.castView(view, R.id.doc_essay, "field 'doc_essay'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the layout's views, so none
        // of these fields may be read after unbind.
        target.disease_background = null;
        target.disease_desc = null;
        target.disease_department = null;
        target.disease_open = null;
        target.hospital_list = null;
        target.relayout_dasease = null;
        target.doctor_list = null;
        target.doc_essay = null;
    }
}
