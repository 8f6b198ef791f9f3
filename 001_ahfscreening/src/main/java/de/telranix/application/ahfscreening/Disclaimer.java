package de.telranix.application.ahfscreening;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.openide.util.NbBundle;

/**
 * The disclaimer that the user confirms when the view opens. It shows itself, centred on its
 * parent, as soon as it is built.
 */
class Disclaimer extends JDialog {

    public Disclaimer(Frame parent, boolean modal) {
        super(parent, NbBundle.getMessage(Disclaimer.class, "Disclaimer.title"), modal);
        JTextArea text = new JTextArea(NbBundle.getMessage(Disclaimer.class, "Disclaimer.text"), 8, 45);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // As default button, OK also answers Enter; the tests look the button up here to confirm
        // the dialog.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(parent);
        // On a modal dialog setVisible blocks until dispose, so with modal true the constructor
        // returns only after OK.
        setVisible(true);
    }
}
