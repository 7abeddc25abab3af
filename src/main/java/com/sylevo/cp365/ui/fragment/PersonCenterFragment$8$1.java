package com.sylevo.cp365.ui.fragment;

import rx.functions.Action1;

/**
 * Logout response handler that does nothing, because local login state was already cleared before
 * the request.
 */
class PersonCenterFragment$8$1 implements Action1 {

    final PersonCenterFragment$8 owner;

    PersonCenterFragment$8$1(PersonCenterFragment$8 personcenterfragment$8) {
        super();
        owner = personcenterfragment$8;
    }

    @Override
    public void call(Object obj) {

    }
}
