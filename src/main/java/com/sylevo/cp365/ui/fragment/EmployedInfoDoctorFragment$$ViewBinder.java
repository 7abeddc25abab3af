/*
 * ButterKnife view binder for EmployedInfoDoctorFragment. bind first runs the base fragment
 * binder, then looks up each required view by id, casts it to the target field's type and stores
 * it. Clickable rows get debounced listeners that call back into the fragment. unbind clears the
 * same fields after the base binder has cleared its own, so the fragment stops holding the views
 * once they are gone. Fields and ids must stay in step with the fragment's declarations and its
 * layout; any id missing from the inflated layout makes bind throw.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

/**
 * The type parameter lets subclasses of the fragment reuse this binder; extending the base binder
 * chains the base fragment's bindings ahead of these.
 */
public class EmployedInfoDoctorFragment$$ViewBinder<T extends EmployedInfoDoctorFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first, so this class only covers the fields and handlers declared in
    // the doctor fragment itself.
    super.bind(finder, target, source);

    // A single local is reused for every lookup; each value is stored in a field straight after it
    // is found.
    View view;
    // findRequiredView throws if the id is not in the layout. The quoted text names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.employed_doctor_scrollview, "field 'mScrollView'");
    // castView converts the found view to the field's declared type and fails with the same field
    // name if the types do not match.
    target.mScrollView = finder.castView(view, R.id.employed_doctor_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.service_setting_ll_department, "field 'serviceSettingLlDepartment'");
    target.serviceSettingLlDepartment = finder.castView(view, R.id.service_setting_ll_department, "field 'serviceSettingLlDepartment'");
    // This description names both the field and the handler because the view is also bound to the
    // selectHospital click method.
    view = finder.findRequiredView(source, R.id.employed_doctor_rl_hospital, "field 'employedDoctorRlHospital' and method 'selectHospital'");
    target.employedDoctorRlHospital = finder.castView(view, R.id.employed_doctor_rl_hospital, "field 'employedDoctorRlHospital'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a fast double tap runs selectHospital only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectHospital(p0);
      }
    });
    // The text views next to each row hold the current hospital, department and symptom choices.
    // The fragment writes to them; this binder only looks them up.
    view = finder.findRequiredView(source, R.id.employed_docor_tv_hospital, "field 'employedDocorTvHospital'");
    target.employedDocorTvHospital = finder.castView(view, R.id.employed_docor_tv_hospital, "field 'employedDocorTvHospital'");
    view = finder.findRequiredView(source, R.id.employed_doctor_tv_selectone, "field 'employedDoctorTvSelectone'");
    target.employedDoctorTvSelectone = finder.castView(view, R.id.employed_doctor_tv_selectone, "field 'employedDoctorTvSelectone'");
    // The department row follows the same pattern as the hospital row and passes the tapped view
    // to selectDepartment.
    view = finder.findRequiredView(source, R.id.employed_doctor_rl_department, "field 'employedDoctorRlDepartment' and method 'selectDepartment'");
    target.employedDoctorRlDepartment = finder.castView(view, R.id.employed_doctor_rl_department, "field 'employedDoctorRlDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDepartment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employed_docor_tv_department, "field 'employedDocorTvDepartment'");
    target.employedDocorTvDepartment = finder.castView(view, R.id.employed_docor_tv_department, "field 'employedDocorTvDepartment'");
    view = finder.findRequiredView(source, R.id.employed_doctor_tv_selecttwo, "field 'employedDoctorTvSelecttwo'");
    target.employedDoctorTvSelecttwo = finder.castView(view, R.id.employed_doctor_tv_selecttwo, "field 'employedDoctorTvSelecttwo'");
    // The symptom row follows the same pattern and passes the tapped view to selectSymptom.
    view = finder.findRequiredView(source, R.id.employed_doctor_rl_symptom, "field 'employedDoctorRlSymptom' and method 'selectSymptom'");
    target.employedDoctorRlSymptom = finder.castView(view, R.id.employed_doctor_rl_symptom, "field 'employedDoctorRlSymptom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectSymptom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employed_docor_tv_symptom, "field 'employedDocorTvSymptom'");
    target.employedDocorTvSymptom = finder.castView(view, R.id.employed_docor_tv_symptom, "field 'employedDocorTvSymptom'");
    view = finder.findRequiredView(source, R.id.employed_doctor_tv_selectthree, "field 'employedDoctorTvSelectthree'");
    target.employedDoctorTvSelectthree = finder.castView(view, R.id.employed_doctor_tv_selectthree, "field 'employedDoctorTvSelectthree'");
    view = finder.findRequiredView(source, R.id.employed_doctor_et_goodat, "field 'employedDoctorEtGoodat'");
    target.employedDoctorEtGoodat = finder.castView(view, R.id.employed_doctor_et_goodat, "field 'employedDoctorEtGoodat'");
    // Tapping the education row calls eduContent with the row view. The edit text and check view
    // for that section are bound next.
    view = finder.findRequiredView(source, R.id.employed_doctor_ll_edu, "field 'employedDoctorLlEdu' and method 'eduContent'");
    target.employedDoctorLlEdu = finder.castView(view, R.id.employed_doctor_ll_edu, "field 'employedDoctorLlEdu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.eduContent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employed_doctor_et_edu, "field 'employedDoctorEtEdu'");
    target.employedDoctorEtEdu = finder.castView(view, R.id.employed_doctor_et_edu, "field 'employedDoctorEtEdu'");
    view = finder.findRequiredView(source, R.id.employed_doctor_checkedone, "field 'employedDoctorCheckedone'");
    target.employedDoctorCheckedone = finder.castView(view, R.id.employed_doctor_checkedone, "field 'employedDoctorCheckedone'");
    // Tapping the resume row calls resContent, in the same layout as the education section above.
    view = finder.findRequiredView(source, R.id.employed_doctor_ll_res, "field 'employedDoctorLlRes' and method 'resContent'");
    target.employedDoctorLlRes = finder.castView(view, R.id.employed_doctor_ll_res, "field 'employedDoctorLlRes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resContent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employed_doctor_et_res, "field 'employedDoctorEtRes'");
    target.employedDoctorEtRes = finder.castView(view, R.id.employed_doctor_et_res, "field 'employedDoctorEtRes'");
    view = finder.findRequiredView(source, R.id.employed_doctor_checkedtwo, "field 'employedDoctorCheckedtwo'");
    target.employedDoctorCheckedtwo = finder.castView(view, R.id.employed_doctor_checkedtwo, "field 'employedDoctorCheckedtwo'");
    view = finder.findRequiredView(source, R.id.employed_info_tv_searchresult, "field 'employedInfoTvSearchresult'");
    target.employedInfoTvSearchresult = finder.castView(view, R.id.employed_info_tv_searchresult, "field 'employedInfoTvSearchresult'");
    // The choosePic handler takes no arguments, so the clicked view is not passed through.
    view = finder.findRequiredView(source, R.id.employed_doctor_iv_selectpictures, "field 'employedDoctorIvSelectpictures' and method 'choosePic'");
    target.employedDoctorIvSelectpictures = finder.castView(view, R.id.employed_doctor_iv_selectpictures, "field 'employedDoctorIvSelectpictures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePic();
      }
    });
    // The default image and the four picture slots are bound as plain fields without click
    // handlers; the fragment fills or hides them.
    view = finder.findRequiredView(source, R.id.insert_pic_default, "field 'img_default'");
    target.img_default = finder.castView(view, R.id.insert_pic_default, "field 'img_default'");
    view = finder.findRequiredView(source, R.id.insert_pic_one, "field 'img_one'");
    target.img_one = finder.castView(view, R.id.insert_pic_one, "field 'img_one'");
    view = finder.findRequiredView(source, R.id.insert_pic_two, "field 'img_two'");
    target.img_two = finder.castView(view, R.id.insert_pic_two, "field 'img_two'");
    view = finder.findRequiredView(source, R.id.insert_pic_three, "field 'img_three'");
    target.img_three = finder.castView(view, R.id.insert_pic_three, "field 'img_three'");
    view = finder.findRequiredView(source, R.id.insert_pic_four, "field 'img_four'");
    target.img_four = finder.castView(view, R.id.insert_pic_four, "field 'img_four'");
    // Each picture slot has a frame whose tap deletes that slot's picture. Frames one to four call
    // deletePicOne to deletePicFour, none of which take arguments.
    view = finder.findRequiredView(source, R.id.insert_pic_fram_one, "field 'fr_one' and method 'deletePicOne'");
    target.fr_one = finder.castView(view, R.id.insert_pic_fram_one, "field 'fr_one'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deletePicOne();
      }
    });
    view = finder.findRequiredView(source, R.id.insert_pic_fram_two, "field 'fr_two' and method 'deletePicTwo'");
    target.fr_two = finder.castView(view, R.id.insert_pic_fram_two, "field 'fr_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deletePicTwo();
      }
    });
    view = finder.findRequiredView(source, R.id.insert_pic_fram_three, "field 'fr_three' and method 'deletePicThree'");
    target.fr_three = finder.castView(view, R.id.insert_pic_fram_three, "field 'fr_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deletePicThree();
      }
    });
    view = finder.findRequiredView(source, R.id.insert_pic_fram_four, "field 'fr_four' and method 'deletePicFour'");
    target.fr_four = finder.castView(view, R.id.insert_pic_fram_four, "field 'fr_four'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deletePicFour();
      }
    });
    // The add-picture row calls addPicture with the tapped view.
    view = finder.findRequiredView(source, R.id.employed_addpicture_ll, "field 'employedAddpicll' and method 'addPicture'");
    target.employedAddpicll = finder.castView(view, R.id.employed_addpicture_ll, "field 'employedAddpicll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPicture(p0);
      }
    });
    // The click-to-add row is bound only as a field; this binder attaches no listener to it.
    view = finder.findRequiredView(source, R.id.employed_clickAddPic_ll, "field 'employedClickaddpicll'");
    target.employedClickaddpicll = finder.castView(view, R.id.employed_clickAddPic_ll, "field 'employedClickaddpicll'");
  }

  /**
   * unbind is the counterpart of bind and should run once the fragment's views are destroyed.
   */
  @Override public void unbind(T target) {
    // The base class clears its fields before this one does, mirroring the order used in bind.
    super.unbind(target);
    // Only the fragment's references are set to null here; the listeners set in bind stay attached
    // to the views themselves.
    target.mScrollView = null;
    target.serviceSettingLlDepartment = null;
    target.employedDoctorRlHospital = null;
    target.employedDocorTvHospital = null;
    target.employedDoctorTvSelectone = null;
    target.employedDoctorRlDepartment = null;
    target.employedDocorTvDepartment = null;
    target.employedDoctorTvSelecttwo = null;
    target.employedDoctorRlSymptom = null;
    target.employedDocorTvSymptom = null;
    target.employedDoctorTvSelectthree = null;
    target.employedDoctorEtGoodat = null;
    target.employedDoctorLlEdu = null;
    target.employedDoctorEtEdu = null;
    target.employedDoctorCheckedone = null;
    target.employedDoctorLlRes = null;
    target.employedDoctorEtRes = null;
    target.employedDoctorCheckedtwo = null;
    target.employedInfoTvSearchresult = null;
    target.employedDoctorIvSelectpictures = null;
    target.img_default = null;
    target.img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.img_four = null;
    target.fr_one = null;
    target.fr_two = null;
    target.fr_three = null;
    target.fr_four = null;
    target.employedAddpicll = null;
    target.employedClickaddpicll = null;
  }
}
