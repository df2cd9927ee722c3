/*
 * Presenter for PersonFragment that adds nothing to its base class and makes no requests.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.PersonFragment;

public class PersonFragmentPre extends BaseFragmentPresenter<PersonFragment> {
    public PersonFragmentPre(PersonFragment fragment) {
        super(fragment);
    }
}
