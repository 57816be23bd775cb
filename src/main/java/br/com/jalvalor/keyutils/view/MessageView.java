/*
 * Static helpers that show a modal JOptionPane message dialog, choosing the error or the
 * information style from one flag.
 */
package br.com.jalvalor.keyutils.view;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MessageView extends JOptionPane {

    public static void showMessage(final String msg, final String title, final boolean isError) {
        final int type = isError ? ERROR_MESSAGE
                : INFORMATION_MESSAGE;
        // A null parent shows the dialog without a frame to position it against.
        showMessageDialog(null, msg, title,
                type);
    }

    public static void showMessage(final Component parentComponent, final String msg, final String title,
            final boolean isError) {
        final int type = isError ? ERROR_MESSAGE
                : INFORMATION_MESSAGE;
        showMessageDialog(parentComponent, msg, title,
                type);
    }
}
