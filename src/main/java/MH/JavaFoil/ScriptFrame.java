/*
 * A script editor window for the parent JavaFoil object, with buttons to record, run, step
 * through, open and save a script, and a status bar showing the caret's row and column. The text
 * area is the working copy. Open, Save and Run first push its text to the parent with setScript,
 * then call the parent's matching action. Closing the window pushes the text the same way and
 * clears the parent's reference to this frame. Step runs only the line under the caret. It briefly
 * marks that line in the text and restores the original text afterwards.
 */
package MH.JavaFoil;

import MH.AeroTools.Util.MHButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScriptFrame extends Frame implements ActionListener, WindowListener
{
    MHButton theRecordButton;
    MHButton theRunButton;
    MHButton theStepButton;
    MHButton theOpenButton;
    MHButton theSaveButton;
    TextArea theScriptText;
    Label theStatusLabel;
    JavaFoil theParent;

    public ScriptFrame(JavaFoil theParent)
    {
        super();
        this.theParent = theParent;
        setTitle(GlobalSettings.getLocalString("SCRIPT"));
        setLayout(new BorderLayout());

        Panel thePanel = new Panel();
        thePanel.setBackground(GlobalSettings.CommandBarColor);
        // A GridLayout with a fixed row count works out the columns from the number of children,
        // so the five buttons share one row.
        thePanel.setLayout(new GridLayout(1, 4, 4, 2));
        theRecordButton = new MHButton(GlobalSettings.getLocalString("REC_START"));
        theRecordButton.setName("REC_START");
        thePanel.add(theRecordButton);
        theRecordButton.addActionListener(this);
        theRunButton = new MHButton(GlobalSettings.getLocalString("REC_RUN"));
        theRunButton.setName("REC_RUN");
        thePanel.add(theRunButton);
        theRunButton.addActionListener(this);
        theStepButton = new MHButton(GlobalSettings.getLocalString("REC_STEP"));
        theStepButton.setName("REC_STEP");
        thePanel.add(theStepButton);
        theStepButton.addActionListener(this);
        theOpenButton = new MHButton(GlobalSettings.getLocalString("OPEN"));
        theOpenButton.setName("OPEN");
        thePanel.add(theOpenButton);
        theOpenButton.addActionListener(this);
        theSaveButton = new MHButton(GlobalSettings.getLocalString("SAVE"));
        theSaveButton.setName("SAVE");
        thePanel.add(theSaveButton);
        theSaveButton.addActionListener(this);
        add(thePanel, BorderLayout.NORTH);

        thePanel = new Panel();
        thePanel.setLayout(new GridLayout(1, 2));
        thePanel.setBackground(Color.lightGray);
        // Shows the localized scripting hint together with the path separator currently set in
        // GlobalSettings.
        final Label theLabel = new Label(GlobalSettings.getLocalString("REM_SCR") + ", " + GlobalSettings.getLocalString("PATHSEP") + ": " + GlobalSettings.sPathSeparator);
        theLabel.setName("REM_SCR");
        theLabel.setBackground(Color.lightGray);
        theLabel.setAlignment(Label.LEFT);
        thePanel.add(theLabel);
        // The blank text gives the label a wide preferred size, so pack leaves room for the row
        // and column readout.
        theStatusLabel = new Label("                                    ");
        theStatusLabel.setBackground(Color.lightGray);
        theStatusLabel.setAlignment(Label.RIGHT);
        thePanel.add(theStatusLabel);
        add(thePanel, BorderLayout.SOUTH);

        theScriptText = new TextArea("", 15, 40, TextArea.SCROLLBARS_BOTH);
        theScriptText.setFont(new Font("Monospaced", Font.PLAIN, 12));
        add(theScriptText, BorderLayout.CENTER);
        // Key and mouse releases can move the caret, so each one refreshes the row and column
        // display.
        theScriptText.addKeyListener(new KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                UpdateLineNumber();
            }
        });
        theScriptText.addMouseListener(new MouseAdapter()
        {

            public void mouseClicked(MouseEvent e)
            {
                UpdateLineNumber();
            }

            public void mouseReleased(MouseEvent e)
            {
                UpdateLineNumber();
            }
        });

        this.pack();
        this.addWindowListener(this);
        this.validate();
    }

    /**
     * Counts newlines between the caret and the start of the text to get a 1-based row. The column
     * is the distance from the caret back to the nearest newline. For "ab\ncd" with the caret at
     * 4, the scan meets 'c' and then the newline as its second character, giving row 2, column 2.
     * With no newline before the caret, the column is caret+1. Empty text leaves the label
     * unchanged.
     */
    final void UpdateLineNumber()
    {
        String sText = theScriptText.getText();
        if (sText.length() > 0)
        {
            int nPosition = theScriptText.getCaretPosition();
            int nLine = 1;
            int nColumn = 0;
            int nChar = 0;
            for (int i = nPosition - 1; i >= 0; i--)
            {
                nChar++;
                if (sText.charAt(i) == '\n')
                {
                    // Only the first newline met, which is the one nearest the caret, sets the
                    // column.
                    if (nColumn == 0) nColumn = nChar;
                    nLine++;
                }
            }
            if (nColumn == 0) nColumn = nPosition + 1;

            theStatusLabel.setText(GlobalSettings.getLocalString("ROW_SHORT") + " " + Integer.toString(nLine) + "      " + GlobalSettings.getLocalString("COL_SHORT") + " " + Integer.toString(nColumn));
        }
    }

    public void setScript(String sScript)
    {
        theScriptText.setText(sScript);
    }

    public String getScript()
    {
        return theScriptText.getText();
    }

    public void onLocaleChanged()
    {
        GlobalSettings.setGUILocale(this);
    }

    /**
     * Saves the edited text into the parent and drops the parent's reference before disposing, so
     * the parent no longer points at a closed frame.
     */
    public void windowClosing(WindowEvent e)
    {
        theParent.setScript(theScriptText.getText());
        theParent.theScriptFrame = null;
        dispose();
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        Object theActor = e.getSource();
        if (theActor == theRecordButton)
        {
            // Toggles recording on the parent. The button's name is kept equal to the key of the
            // label it shows.
            if (theParent.isRecording())
            {
                theParent.setRecording(false);
                theRecordButton.setForeground(Color.black);
                theRecordButton.setLabel(GlobalSettings.getLocalString("REC_START"));
                theRecordButton.setName("REC_START");
            } else
            {
                theParent.setRecording(true);
                theRecordButton.setForeground(Color.red);
                theRecordButton.setLabel(GlobalSettings.getLocalString("REC_STOP"));
                theRecordButton.setName("REC_STOP");

                Date Now = Calendar.getInstance().getTime();
                String sDate = DateFormat.getDateInstance(DateFormat.SHORT, GlobalSettings.theLocale).format(Now);
                String sTime = DateFormat.getTimeInstance(DateFormat.SHORT, GlobalSettings.theLocale).format(Now);

                String sComment = GlobalSettings.getLocalString("REC_DATE") + " " + sDate + " " + GlobalSettings.getLocalString("REC_TIME") + " " + sTime;
                // If the user name cannot be read, the exception is swallowed and the comment
                // simply carries no name. A name is added only when it has more than one
                // character.
                try
                {
                    String sUserName = System.getProperty("user.name");
                    if (sUserName.length() > 1) sComment += " " + GlobalSettings.getLocalString("REC_BY") + " " + sUserName;
                } catch (Exception theException)
                {
                }
                // Each recording starts with a dated comment, followed by a script entry holding
                // the current country setting from the options card.
                theParent.addScriptComment(sComment);
                theParent.addScript(theParent.theOptionsCard, "Country", theParent.getCountryText());
            }
        } else if (theActor == theOpenButton)
        {
            theParent.setScript(theScriptText.getText());
            theParent.openScript();
        } else if (theActor == theSaveButton)
        {
            theParent.setScript(theScriptText.getText());
            theParent.saveScript();
        } else if (theActor == theRunButton)
        {
            theParent.setScript(theScriptText.getText());
            theParent.runScript();
        } else if (theActor == theStepButton)
        {
            // Works on the text as it stands, so the caret indexes it. The caret is clamped to its
            // length, and the line runs from the newline before the caret to the one after it, or
            // to the text's ends.
            String sText = theScriptText.getText();
            int nPosition = theScriptText.getCaretPosition();
            int nLength = sText.length();
            if (nPosition > nLength) nPosition = nLength;
            if (nLength > 0)
            {
                // Scans forward from the caret to the next newline for the line's end. If there is
                // none, the end is the text length. For "ab\ncd" with the caret at 4, the end is 5
                // and the start found below is 3, so the line is "cd".
                int nLastChar = nLength;
                int i = nPosition;
                for (i = nPosition; i < nLength; i++)
                {
                    if (sText.charAt(i) == '\n')
                    {
                        nLastChar = i;
                        break;
                    }
                }
                int nFirstChar = 0;
                for (i = nPosition - 1; i >= 0; i--)
                {
                    if (sText.charAt(i) == '\n')
                    {
                        nFirstChar = i + 1;
                        break;
                    }
                }
                // The text is locked while the markers are in it, so edits cannot shift the
                // indexes worked out from sText.
                theScriptText.setEditable(false);
                try
                {
                    // mark the current line while it is executed
                    theScriptText.insert(" >>>", nLastChar);
                    theScriptText.insert("<<< ", nFirstChar);
                    theScriptText.select(nFirstChar, nLastChar + 8);
                    try
                    {
                        // Pauses for 400 ms before the line runs.
                        Thread.sleep(400);
                    } catch (InterruptedException theInterruptedException)
                    {
                    }
                    // Runs the line as cut from the unmarked copy, so the markers never reach the
                    // parser. The text is then restored and the caret placed just past the line's
                    // end.
                    theParent.runScriptLine(sText.substring(nFirstChar, nLastChar));
                    theScriptText.setText(sText);
                    theScriptText.select(nLastChar + 2, nLastChar + 2);
                } catch (Exception theException)
                {
                    // Take the markers out again
                    theScriptText.setText(sText);
                }
                theScriptText.setEditable(true);
            }
        }
    }
}
