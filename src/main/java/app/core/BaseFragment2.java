package app.core;

import com.jalrivan.app.roundtable.view.fragment.FragmentInjectorB;
import com.jalrivan.app.roundtable.view.fragment.FragmentInjectorC;
import com.jalrivan.app.roundtable.view.fragment.FragmentInjectorG;
import com.jalrivan.app.roundtable.view.fragment.FragmentInjectorM;
import com.jalrivan.app.roundtable.view.fragment.FragmentInjectorS;
import com.jalrivan.meet.view.dialog.DialogEntryPoint;
import com.jalrivan.meet.view.fragment.HomeFragmentEntryPoint;
import com.jalrivan.meet.view.fragment.MeetingFragmentEntryPoint;
import com.jalrivan.meet.view.fragment.ProfileFragmentEntryPoint;
import com.jalrivan.meet.view.fragment.SettingsFragmentEntryPoint;

/**
 * Collects every fragment injector and every dialog and fragment entry point interface into one
 * abstract type. The class itself declares no members.
 */
public abstract class BaseFragment2 implements FragmentInjectorB,
    FragmentInjectorG, FragmentInjectorM, FragmentInjectorC,
    FragmentInjectorS, DialogEntryPoint, SettingsFragmentEntryPoint,
    MeetingFragmentEntryPoint, ProfileFragmentEntryPoint, HomeFragmentEntryPoint,
    rr.a_2.b_2, tr.a_2 {

}
