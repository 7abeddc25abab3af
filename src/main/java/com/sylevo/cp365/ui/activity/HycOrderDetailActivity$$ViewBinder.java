/*
 * Connects the order-detail screen's view fields to the views of its layout, and later lets go of
 * them. bind first runs the parent binder, then looks up each view by its resource id in the given
 * source and casts it to the field's declared type. unbind runs the parent unbind and then sets
 * the same fields back to null. Both methods cover the same set of fields, so a field added to the
 * activity with a binding annotation needs a matching line in each method.
 */
package com.sylevo.cp365.ui.activity;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

/**
 * Extends the parent activity's binder, and the parent's own fields are handled through the
 * superclass calls. The bound type T lets this same code fill the fields of any subclass of the
 * order-detail screen.
 */
public class HycOrderDetailActivity$$ViewBinder<T extends HycOrderDetailActivity> extends BaseActivity$$ViewBinder<T> {

    /**
     * Must run after the content view exists, because each lookup searches the source's view tree
     * for the id.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Binding the parent's fields first means that a failure there stops before any field of
        // this class is set.
        super.bind(finder, target, source);
        // If the id is absent from the layout, findRequiredView throws an exception carrying the
        // quoted description rather than leaving the field null. castView then casts to the
        // field's type, so a layout view of a different class also fails here rather than at first
        // use.
        target.tv_fee_number = finder.castView(finder.findRequiredView(source, R.id.tv_fee_number, "field 'tv_fee_number'"), R.id.tv_fee_number, "field 'tv_fee_number'");
        target.tv_fee_status = finder.castView(finder.findRequiredView(source, R.id.tv_fee_status, "field 'tv_fee_status'"), R.id.tv_fee_status, "field 'tv_fee_status'");
        // The cast target is inferred from the receiving field, so the same call yields an
        // ImageView here and a TextView on the lines above.
        target.iv_user_head = finder.castView(finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'"), R.id.iv_user_head, "field 'iv_user_head'");
        target.tv_user_name = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_sex_age = finder.castView(finder.findRequiredView(source, R.id.tv_user_sex_age, "field 'tv_user_sex_age'"), R.id.tv_user_sex_age, "field 'tv_user_sex_age'");
        target.tv_make_appointment_content = finder.castView(finder.findRequiredView(source, R.id.tv_make_appointment_content, "field 'tv_make_appointment_content'"), R.id.tv_make_appointment_content, "field 'tv_make_appointment_content'");
        target.tv_make_appointment_type = finder.castView(finder.findRequiredView(source, R.id.tv_make_appointment_type, "field 'tv_make_appointment_type'"), R.id.tv_make_appointment_type, "field 'tv_make_appointment_type'");
        target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        target.img_dial = finder.castView(finder.findRequiredView(source, R.id.img_dial, "field 'img_dial'"), R.id.img_dial, "field 'img_dial'");
        target.tv_server_time = finder.castView(finder.findRequiredView(source, R.id.tv_server_time, "field 'tv_server_time'"), R.id.tv_server_time, "field 'tv_server_time'");
        target.tv_start_time = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'"), R.id.tv_start_time, "field 'tv_start_time'");
        // Container rows such as this one are bound like single views, because the activity
        // switches their visibility as a whole.
        target.ll_address = finder.castView(finder.findRequiredView(source, R.id.ll_address, "field 'll_address'"), R.id.ll_address, "field 'll_address'");
        target.tv_server_address = finder.castView(finder.findRequiredView(source, R.id.tv_server_address, "field 'tv_server_address'"), R.id.tv_server_address, "field 'tv_server_address'");
        target.iv_position = finder.castView(finder.findRequiredView(source, R.id.iv_position, "field 'iv_position'"), R.id.iv_position, "field 'iv_position'");
        target.tv_user_relationship = finder.castView(finder.findRequiredView(source, R.id.tv_user_relationship, "field 'tv_user_relationship'"), R.id.tv_user_relationship, "field 'tv_user_relationship'");
        target.ill_detail_ll = finder.castView(finder.findRequiredView(source, R.id.ill_detail_ll, "field 'ill_detail_ll'"), R.id.ill_detail_ll, "field 'ill_detail_ll'");
        target.tv_user_disease_explain = finder.castView(finder.findRequiredView(source, R.id.tv_user_disease_explain, "field 'tv_user_disease_explain'"), R.id.tv_user_disease_explain, "field 'tv_user_disease_explain'");
        // Only the voice container and the per-clip labels get fields. The clip rows inside the
        // container are reached later by child index.
        target.ll_voice = finder.castView(finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'"), R.id.ll_voice, "field 'll_voice'");
        target.voice_1 = finder.castView(finder.findRequiredView(source, R.id.voice_1, "field 'voice_1'"), R.id.voice_1, "field 'voice_1'");
        target.voice_1_time = finder.castView(finder.findRequiredView(source, R.id.voice_1_time, "field 'voice_1_time'"), R.id.voice_1_time, "field 'voice_1_time'");
        target.voice_2 = finder.castView(finder.findRequiredView(source, R.id.voice_2, "field 'voice_2'"), R.id.voice_2, "field 'voice_2'");
        target.voice_2_time = finder.castView(finder.findRequiredView(source, R.id.voice_2_time, "field 'voice_2_time'"), R.id.voice_2_time, "field 'voice_2_time'");
        target.voice_3 = finder.castView(finder.findRequiredView(source, R.id.voice_3, "field 'voice_3'"), R.id.voice_3, "field 'voice_3'");
        target.voice_3_time = finder.castView(finder.findRequiredView(source, R.id.voice_3_time, "field 'voice_3_time'"), R.id.voice_3_time, "field 'voice_3_time'");
        target.voice_4 = finder.castView(finder.findRequiredView(source, R.id.voice_4, "field 'voice_4'"), R.id.voice_4, "field 'voice_4'");
        target.voice_4_time = finder.castView(finder.findRequiredView(source, R.id.voice_4_time, "field 'voice_4_time'"), R.id.voice_4_time, "field 'voice_4_time'");
        target.evaluation = finder.castView(finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'"), R.id.evaluation, "field 'evaluation'");
        target.rb_patient_evaluation = finder.castView(finder.findRequiredView(source, R.id.rb_patient_evaluation, "field 'rb_patient_evaluation'"), R.id.rb_patient_evaluation, "field 'rb_patient_evaluation'");
        // The target is the project's custom flow layout type, so the layout must declare that
        // same class or the cast fails.
        target.ll_publicEvalution = finder.castView(finder.findRequiredView(source, R.id.ll_publicEvalution, "field 'll_publicEvalution'"), R.id.ll_publicEvalution, "field 'll_publicEvalution'");
        target.tv_user_evaluation = finder.castView(finder.findRequiredView(source, R.id.tv_user_evaluation, "field 'tv_user_evaluation'"), R.id.tv_user_evaluation, "field 'tv_user_evaluation'");
        target.tv_hulue = finder.castView(finder.findRequiredView(source, R.id.tv_hulue, "field 'tv_hulue'"), R.id.tv_hulue, "field 'tv_hulue'");
        target.tv_user_chat = finder.castView(finder.findRequiredView(source, R.id.tv_user_chat, "field 'tv_user_chat'"), R.id.tv_user_chat, "field 'tv_user_chat'");
        target.tv_order_id = finder.castView(finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'"), R.id.tv_order_id, "field 'tv_order_id'");
        target.tv_create_time = finder.castView(finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'"), R.id.tv_create_time, "field 'tv_create_time'");
    }

    /**
     * Clears every field bound above, so the activity no longer points at views once it is
     * unbound; any read after this sees null.
     */
    @Override
    public void unbind(T target) {
        // The parent's fields are cleared first, in the same order bind uses; the nulling steps
        // below do not depend on one another's order.
        super.unbind(target);
        target.tv_fee_number = null;
        target.tv_fee_status = null;
        target.iv_user_head = null;
        target.tv_user_name = null;
        target.tv_user_sex_age = null;
        target.tv_make_appointment_content = null;
        target.tv_make_appointment_type = null;
        target.tv_phone = null;
        target.img_dial = null;
        target.tv_server_time = null;
        target.tv_start_time = null;
        target.ll_address = null;
        target.tv_server_address = null;
        target.iv_position = null;
        target.tv_user_relationship = null;
        target.ill_detail_ll = null;
        target.tv_user_disease_explain = null;
        target.ll_voice = null;
        target.voice_1 = null;
        target.voice_1_time = null;
        target.voice_2 = null;
        target.voice_2_time = null;
        target.voice_3 = null;
        target.voice_3_time = null;
        target.voice_4 = null;
        target.voice_4_time = null;
        target.evaluation = null;
        target.rb_patient_evaluation = null;
        target.ll_publicEvalution = null;
        target.tv_user_evaluation = null;
        target.tv_hulue = null;
        target.tv_user_chat = null;
        target.tv_order_id = null;
        target.tv_create_time = null;
    }
}
