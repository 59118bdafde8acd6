package app.ui.recycler;

/**
 * The holder that Route/DispatchClickListener case 0 read: a click is handed on with its item
 * while the holder has one. Nothing in the app builds that case.
 */
public class AgreementFragment {
    public Object item;
}
