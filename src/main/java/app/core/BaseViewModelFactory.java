package app.core;

/**
 * Parent of ViewModelFactoryImpl, which supplies the view model map. Adds no members itself.
 */
public abstract class BaseViewModelFactory implements
    rr.b_2.b_3, tr.a_2 {

}
