/*
 * Connects WhichTypeIamFragment's view fields and row click handlers to the views of its inflated
 * layout, using ButterKnife's Finder. bind first lets the BaseFragment binder set the inherited
 * fields. It then looks up each view id in turn and casts it into the matching target field. For
 * each of the nine role rows, it also attaches a listener that calls the fragment's click method
 * for that row. unbind reverses this by nulling each field that bind assigned, so bind needs the
 * layout to exist and unbind belongs after the views are gone.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

/**
 * Generic over T, so the same binder also serves subclasses of WhichTypeIamFragment. It extends
 * the BaseFragment binder so that the parent handles inherited bound fields.
 */
public class WhichTypeIamFragment$$ViewBinder<T extends WhichTypeIamFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * source is what the finder searches and target receives the views. No lookup depends on an
   * earlier one, but a required id missing from the layout raises an error at that point, and
   * every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bind runs first, so BaseFragment's own fields are set before this subclass's
    // fields.
    super.bind(finder, target, source);

    // One local is reused for every lookup, so each listener must be attached to the view just
    // found before the next lookup overwrites the local.
    View view;
    // The quoted description is used only to name the field in the error raised when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.which_type_ll, "field 'llAllContent'");
    // castView converts the found view to the field's declared type, a LinearLayout for the
    // container that holds all the role rows.
    target.llAllContent = finder.castView(view, R.id.which_type_ll, "field 'llAllContent'");
    view = finder.findRequiredView(source, R.id.which_type_tv_doctorcontent, "field 'tvDoctorcontent'");
    target.tvDoctorcontent = finder.castView(view, R.id.which_type_tv_doctorcontent, "field 'tvDoctorcontent'");
    // Rows that also have a click method use a combined description, so a missing id reports both
    // the field and the handler that depend on it.
    view = finder.findRequiredView(source, R.id.which_type_ll_doctor, "field 'llDoctor' and method 'clickdoctor'");
    target.llDoctor = finder.castView(view, R.id.which_type_ll_doctor, "field 'llDoctor'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not run
    // clickdoctor, and its step forward in the host activity, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final and captured by the listener, so the click goes to the fragment instance
        // bound here, not to a later one.
        target.clickdoctor();
      }
    });
    // Description text for the nurse row; loadRoles fills it from the server's role list.
    view = finder.findRequiredView(source, R.id.which_type_tv_nursecontent, "field 'tvNursecontent'");
    target.tvNursecontent = finder.castView(view, R.id.which_type_tv_nursecontent, "field 'tvNursecontent'");
    // Same pattern as the doctor row: the field is assigned and a debounced listener forwards taps
    // to clicknurse.
    view = finder.findRequiredView(source, R.id.which_type_ll_nurse, "field 'llNurse' and method 'clicknurse'");
    target.llNurse = finder.castView(view, R.id.which_type_ll_nurse, "field 'llNurse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clicknurse();
      }
    });
    view = finder.findRequiredView(source, R.id.which_type_tv_accompanyingcontent, "field 'tvAccompanyingcontent'");
    target.tvAccompanyingcontent = finder.castView(view, R.id.which_type_tv_accompanyingcontent, "field 'tvAccompanyingcontent'");
    // The accompanying row forwards taps to clickAccompanying, which stores employed type 3.
    view = finder.findRequiredView(source, R.id.which_type_ll_accompanying, "field 'llAccompanying' and method 'clickAccompanying'");
    target.llAccompanying = finder.castView(view, R.id.which_type_ll_accompanying, "field 'llAccompanying'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAccompanying();
      }
    });
    view = finder.findRequiredView(source, R.id.which_type_tv_carecontent, "field 'tvCarecontent'");
    target.tvCarecontent = finder.castView(view, R.id.which_type_tv_carecontent, "field 'tvCarecontent'");
    // The care row forwards taps to clickCare.
    view = finder.findRequiredView(source, R.id.which_type_ll_care, "field 'llCare' and method 'clickCare'");
    target.llCare = finder.castView(view, R.id.which_type_ll_care, "field 'llCare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCare();
      }
    });
    // Title text views for the first four rows. Of these, loadRoles only writes tvNurse, with the
    // role name from the server.
    view = finder.findRequiredView(source, R.id.which_type_tv_doctor, "field 'tvDoctor'");
    target.tvDoctor = finder.castView(view, R.id.which_type_tv_doctor, "field 'tvDoctor'");
    view = finder.findRequiredView(source, R.id.which_type_tv_nurse, "field 'tvNurse'");
    target.tvNurse = finder.castView(view, R.id.which_type_tv_nurse, "field 'tvNurse'");
    view = finder.findRequiredView(source, R.id.which_type_tv_accompanying, "field 'tvAccompanying'");
    target.tvAccompanying = finder.castView(view, R.id.which_type_tv_accompanying, "field 'tvAccompanying'");
    view = finder.findRequiredView(source, R.id.which_type_tv_care, "field 'tvCare'");
    target.tvCare = finder.castView(view, R.id.which_type_tv_care, "field 'tvCare'");
    // Icon views. loadRoles sets drawables only on the nurse and cuiru icons, after a successful
    // response.
    view = finder.findRequiredView(source, R.id.which_type_iv_doctor, "field 'whichTypeIvDoctor'");
    target.whichTypeIvDoctor = finder.castView(view, R.id.which_type_iv_doctor, "field 'whichTypeIvDoctor'");
    view = finder.findRequiredView(source, R.id.which_type_iv_nurse, "field 'whichTypeIvNurse'");
    target.whichTypeIvNurse = finder.castView(view, R.id.which_type_iv_nurse, "field 'whichTypeIvNurse'");
    view = finder.findRequiredView(source, R.id.which_type_iv_acc, "field 'whichTypeIvAcc'");
    target.whichTypeIvAcc = finder.castView(view, R.id.which_type_iv_acc, "field 'whichTypeIvAcc'");
    view = finder.findRequiredView(source, R.id.which_type_iv_care, "field 'whichTypeIvCare'");
    target.whichTypeIvCare = finder.castView(view, R.id.which_type_iv_care, "field 'whichTypeIvCare'");
    view = finder.findRequiredView(source, R.id.which_type_iv_yuesao, "field 'whichTypeIvYuesao'");
    target.whichTypeIvYuesao = finder.castView(view, R.id.which_type_iv_yuesao, "field 'whichTypeIvYuesao'");
    // The yuesao row forwards taps to clickYueSao.
    view = finder.findRequiredView(source, R.id.which_type_ll_yuesao, "field 'llYuesao' and method 'clickYueSao'");
    target.llYuesao = finder.castView(view, R.id.which_type_ll_yuesao, "field 'llYuesao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickYueSao();
      }
    });
    view = finder.findRequiredView(source, R.id.which_type_tv_yuesaocontent, "field 'tvYuesaocontent'");
    target.tvYuesaocontent = finder.castView(view, R.id.which_type_tv_yuesaocontent, "field 'tvYuesaocontent'");
    view = finder.findRequiredView(source, R.id.which_type_tv_yuesao, "field 'tvYuesao'");
    target.tvYuesao = finder.castView(view, R.id.which_type_tv_yuesao, "field 'tvYuesao'");
    view = finder.findRequiredView(source, R.id.which_type_iv_cuiru, "field 'whichTypeIvCuiru'");
    target.whichTypeIvCuiru = finder.castView(view, R.id.which_type_iv_cuiru, "field 'whichTypeIvCuiru'");
    // The cuiru row forwards taps to clickCuiRu; its icon, title and description fields are bound
    // just around it and filled by loadRoles.
    view = finder.findRequiredView(source, R.id.which_type_ll_cuiru, "field 'llCuiru' and method 'clickCuiRu'");
    target.llCuiru = finder.castView(view, R.id.which_type_ll_cuiru, "field 'llCuiru'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCuiRu();
      }
    });
    view = finder.findRequiredView(source, R.id.which_type_tv_cuirucontent, "field 'tvCuirucontent'");
    target.tvCuirucontent = finder.castView(view, R.id.which_type_tv_cuirucontent, "field 'tvCuirucontent'");
    view = finder.findRequiredView(source, R.id.which_type_tv_cuiru, "field 'tvCuiru'");
    target.tvCuiru = finder.castView(view, R.id.which_type_tv_cuiru, "field 'tvCuiru'");
    // From here the field names use underscores. Each description string repeats its field name,
    // so renaming a field means changing both the assignment and the text.
    view = finder.findRequiredView(source, R.id.which_type_ll_foreign_experts, "field 'll_foreign_experts' and method 'clickForeignExperts'");
    target.ll_foreign_experts = finder.castView(view, R.id.which_type_ll_foreign_experts, "field 'll_foreign_experts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickForeignExperts();
      }
    });
    view = finder.findRequiredView(source, R.id.which_type_tv_foreign_experts, "field 'tv_foreign_experts'");
    target.tv_foreign_experts = finder.castView(view, R.id.which_type_tv_foreign_experts, "field 'tv_foreign_experts'");
    view = finder.findRequiredView(source, R.id.which_type_tv_foreign_experts_content, "field 'tv_foreign_experts_content'");
    target.tv_foreign_experts_content = finder.castView(view, R.id.which_type_tv_foreign_experts_content, "field 'tv_foreign_experts_content'");
    view = finder.findRequiredView(source, R.id.which_type_iv_foreign_experts, "field 'iv_foreign_experts'");
    target.iv_foreign_experts = finder.castView(view, R.id.which_type_iv_foreign_experts, "field 'iv_foreign_experts'");
    // The delivery member row forwards taps to clickDeliveryMember.
    view = finder.findRequiredView(source, R.id.which_type_ll_delivery_member, "field 'll_delivery_member' and method 'clickDeliveryMember'");
    target.ll_delivery_member = finder.castView(view, R.id.which_type_ll_delivery_member, "field 'll_delivery_member'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDeliveryMember();
      }
    });
    view = finder.findRequiredView(source, R.id.which_type_tv_delivery_member, "field 'tv_delivery_member'");
    target.tv_delivery_member = finder.castView(view, R.id.which_type_tv_delivery_member, "field 'tv_delivery_member'");
    view = finder.findRequiredView(source, R.id.which_type_tv_delivery_membercontent, "field 'tv_delivery_member_content'");
    target.tv_delivery_member_content = finder.castView(view, R.id.which_type_tv_delivery_membercontent, "field 'tv_delivery_member_content'");
    view = finder.findRequiredView(source, R.id.which_type_iv_delivery_member, "field 'iv_delivery_member'");
    target.iv_delivery_member = finder.castView(view, R.id.which_type_iv_delivery_member, "field 'iv_delivery_member'");
    // The drugstore row forwards taps to clickDrugStore, the last of the nine listeners.
    view = finder.findRequiredView(source, R.id.which_type_ll_drugstore, "field 'll_drugstore' and method 'clickDrugStore'");
    target.ll_drugstore = finder.castView(view, R.id.which_type_ll_drugstore, "field 'll_drugstore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDrugStore();
      }
    });
    view = finder.findRequiredView(source, R.id.which_type_tv_drugstore, "field 'tv_drugstore'");
    target.tv_drugstore = finder.castView(view, R.id.which_type_tv_drugstore, "field 'tv_drugstore'");
    view = finder.findRequiredView(source, R.id.which_type_tv_drugstorecontent, "field 'tv_drugstore_content'");
    target.tv_drugstore_content = finder.castView(view, R.id.which_type_tv_drugstorecontent, "field 'tv_drugstore_content'");
    view = finder.findRequiredView(source, R.id.which_type_iv_drugstore, "field 'iv_drugstore'");
    target.iv_drugstore = finder.castView(view, R.id.which_type_iv_drugstore, "field 'iv_drugstore'");
    // The refresh container is looked up last. The fragment's onViewCreated sets its colours and
    // refresh listener, so this field has to be assigned by then.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls each of the 38 fields assigned in bind, so the fragment no longer holds views of a
   * destroyed layout. Listeners already set on those views are not removed.
   */
  @Override public void unbind(T target) {
    // The parent unbind clears the BaseFragment fields first, in the same order as bind.
    super.unbind(target);

    // Each field is nulled once, in the same order bind assigned it; a field added to bind needs a
    // matching line here.
    target.llAllContent = null;
    target.tvDoctorcontent = null;
    target.llDoctor = null;
    target.tvNursecontent = null;
    target.llNurse = null;
    target.tvAccompanyingcontent = null;
    target.llAccompanying = null;
    target.tvCarecontent = null;
    target.llCare = null;
    target.tvDoctor = null;
    target.tvNurse = null;
    target.tvAccompanying = null;
    target.tvCare = null;
    target.whichTypeIvDoctor = null;
    target.whichTypeIvNurse = null;
    target.whichTypeIvAcc = null;
    target.whichTypeIvCare = null;
    target.whichTypeIvYuesao = null;
    target.llYuesao = null;
    target.tvYuesaocontent = null;
    target.tvYuesao = null;
    target.whichTypeIvCuiru = null;
    target.llCuiru = null;
    target.tvCuirucontent = null;
    target.tvCuiru = null;
    target.ll_foreign_experts = null;
    target.tv_foreign_experts = null;
    target.tv_foreign_experts_content = null;
    target.iv_foreign_experts = null;
    target.ll_delivery_member = null;
    target.tv_delivery_member = null;
    target.tv_delivery_member_content = null;
    target.iv_delivery_member = null;
    target.ll_drugstore = null;
    target.tv_drugstore = null;
    target.tv_drugstore_content = null;
    target.iv_drugstore = null;
    target.swipeRefreshLayout = null;
  }
}
