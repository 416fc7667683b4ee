/*
 * Declares an abstract type with no body that bundles the round-table fragment injectors with the
 * meet fragment and dialog entry points. Any object of this type can be used wherever one of those
 * interfaces is expected. A concrete subclass must supply every method that these interfaces
 * declare.
 */
package app.core;

import com.jalrivan.app.roundtable.view.fragment.BroadcastFragmentInjector;
import com.jalrivan.app.roundtable.view.fragment.PipFragmentInjector;
import com.jalrivan.app.roundtable.view.fragment.RoomFragmentInjector;
import com.jalrivan.app.roundtable.view.fragment.RoundTableBaseFragmentInjector;
import com.jalrivan.app.roundtable.view.fragment.RoundTableFragmentInjector;
import com.jalrivan.meet.view.dialog.DialogEntryPoint;
import com.jalrivan.meet.view.fragment.HomeFragmentEntryPoint;
import com.jalrivan.meet.view.fragment.MeetingFragmentEntryPoint;
import com.jalrivan.meet.view.fragment.ProfileFragmentEntryPoint;
import com.jalrivan.meet.view.fragment.SettingsFragmentEntryPoint;

public abstract class BaseFragment2 implements BroadcastFragmentInjector,
    RoomFragmentInjector, RoundTableBaseFragmentInjector, PipFragmentInjector,
    RoundTableFragmentInjector, DialogEntryPoint, SettingsFragmentEntryPoint,
    MeetingFragmentEntryPoint, ProfileFragmentEntryPoint, HomeFragmentEntryPoint,
    rr.a_2.b_2, tr.a_2 {

}
