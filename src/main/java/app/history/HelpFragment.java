/*
 * Shows the help layout, which Fragment's default onCreateView inflates from the id given to the
 * constructor.
 */
package app.history;

import androidx.fragment.app.Fragment;

import com.torrano.file.R;

/**
 * 帮助和关于
 */
public class HelpFragment extends Fragment {

    public HelpFragment() {
        super(R.layout.help);
    }
}
