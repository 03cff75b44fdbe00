/*
 * Each test here builds its own JavaFoil, so a recorded script can be replayed on an untouched
 * instance. The tests record button clicks into the script frame, save and reopen a script, step
 * through one line and run faulty lines. They also check that BoundaryLayer and FlowField lines
 * replayed through the event thread write the data they analysed.
 */
package MH.JavaFoil;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Script recording and replay through the started program.
 */
public class ScriptTest
{
	/**
	 * Gives each test a new directory, removed afterwards, for the script and the result files.
	 */
	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

	/**
	 * Calls the listener directly, with the button as the event source, without going through the
	 * AWT event queue.
	 */
	private static void click(ActionListener theListener, Button theButton)
	{
		theListener.actionPerformed(new ActionEvent(theButton, ActionEvent.ACTION_PERFORMED, ""));
	}

	@Test public void recordedActionsReplayOnAFreshStart()
	{
		JavaFoil theFoil = new JavaFoil();
		theFoil.showScript();
		ScriptFrame theFrame = theFoil.theScriptFrame;
		click(theFoil.theGeometryCard, theFoil.theGeometryCard.theDesignButton);
		// A click made before recording is switched on adds nothing to the script.
		assertEquals("", theFrame.getScript());

		// The first press of the record button turns recording on; the second press, after the
		// actions, turns it off.
		click(theFrame, theFrame.theRecordButton);
		assertTrue(theFoil.isRecording());
		theFoil.theGeometryCard.theText[GeometryCard.IDX_THICKNESS].setText("15");
		click(theFoil.theGeometryCard, theFoil.theGeometryCard.theDesignButton);
		// Selects the first element so that the recorded Scale acts on it.
		theFoil.theModifyCard.theElementListBox.select(0);
		theFoil.theModifyCard.theText[ModifyCard.IDX_SCALE].setText("80");
		click(theFoil.theModifyCard, theFoil.theModifyCard.theActionButton[ModifyCard.IDX_SCALE]);
		click(theFoil.theVelocityCard, theFoil.theVelocityCard.theAnalyzeButton);
		click(theFrame, theFrame.theRecordButton);
		assertFalse(theFoil.isRecording());

		String sScript = theFrame.getScript();
		// The recorded script starts with a // comment line. Apart from one line per action, it
		// also contains an Options.Country line.
		assertTrue(sScript, sScript.startsWith("// "));
		assertTrue(sScript, sScript.contains("\nOptions.Country("));
		assertTrue(sScript, sScript.contains("\nGeometry.CreateAirfoil(0:"));
		assertTrue(sScript, sScript.contains("\nModify.Scale(80)\n"));
		assertTrue(sScript, sScript.contains("\nVelocity.Analyze("));
		theFrame.dispose();

		// A second, new JavaFoil runs the script. Equal airfoil and velocity text show that the
		// recorded lines reproduce the whole session.
		JavaFoil theReplay = new JavaFoil();
		theReplay.setScript(sScript);
		theReplay.runScript();
		assertEquals(theFoil.theAirfoil.toString(), theReplay.theAirfoil.toString());
		assertEquals(theFoil.theVelocityCard.toString(), theReplay.theVelocityCard.toString());
	}

	@Test public void savedScriptOpensUnchanged() throws Exception
	{
		JavaFoil theFoil = new JavaFoil();
		// A comment line and a blank line are included to check that they come back unchanged.
		String sScript = "// a comment\nGeometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)\n\nModify.Scale(50)\n";
		File theFile = theFolder.newFile("script.txt");
		theFoil.setScript(sScript);
		assertTrue(theFoil.saveScript(theFile.getPath()));
		theFoil.setScript("");
		theFoil.showScript();
		// The script is opened into the frame after the frame's text was cleared, so the match
		// below can only come from the file.
		assertTrue(theFoil.openScript(theFile.getPath()));
		assertEquals(sScript, theFoil.theScriptFrame.getScript());
		theFoil.theScriptFrame.dispose();
	}

	/// Step runs the line with the caret, also below a blank first line, and leaves the text as it was
	@Test public void stepRunsTheLineWithTheCaret() throws Exception
	{
		JavaFoil theFoil = new JavaFoil();
		theFoil.showScript();
		final ScriptFrame theFrame = theFoil.theScriptFrame;
		String sScript = "\nGeometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)\nGeometry.CreateAirfoil(0:41:12:30:0:30:0:0:1)\n";
		theFrame.setScript(sScript);
		// indexOf starting at 1 skips the leading newline and finds the one that ends the 61-point
		// line, so the caret sits at the end of that line.
		theFrame.theScriptText.setCaretPosition(sScript.indexOf("\nGeometry", 1));
		// invokeAndWait runs the click on the event thread and waits for it to finish, so the
		// airfoil can be checked right away.
		EventQueue.invokeAndWait(() -> click(theFrame, theFrame.theStepButton));
		assertEquals(61, theFoil.theAirfoil.Element[0].PointCount);
		assertEquals(sScript, theFrame.getScript());
		theFrame.dispose();
	}

	@Test public void faultyLinesReportTheirErrorAndTheRunGoesOn()
	{
		JavaFoil theFoil = new JavaFoil();
		// The result is thrown away, so the checks below only see boxes raised by this test.
		Boxes.takeErrors();
		// A truncated line fails with ERR_PARSE1, and the box quotes the faulty line.
		assertFalse(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:12"));
		String sBox = Boxes.takeErrors();
		assertTrue(sBox, sBox.contains(GlobalSettings.getLocalString("ERR_PARSE1")));
		assertTrue(sBox, sBox.contains("Geometry.CreateAirfoil(0:61:12"));
		// An unknown card name fails with ERR_PARSE2.
		assertFalse(theFoil.runScriptLine("Wing.CreateAirfoil()"));
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("ERR_PARSE2")));

		theFoil.setScript("Geometry.Fly()\nGeometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)\n");
		// The first line fails and is reported, but runScript still runs the second line, as the
		// 61 points show.
		theFoil.runScript();
		assertTrue(Boxes.takeErrors().contains("Geometry.Fly()"));
		assertEquals(61, theFoil.theAirfoil.Element[0].PointCount);
	}

	@Test public void replayedAnalyzeSavesWhatWasAnalysed() throws Exception
	{
		JavaFoil theFoil = new JavaFoil();
		File theBLFile = theFolder.newFile("bl.txt"), theFieldFile = theFolder.newFile("field.tec");
		for (String sLine : new String[] {"Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)",
			"BoundaryLayer.Analyze(5:2000000:100:100:0)", "BoundaryLayer.Save(\"" + theBLFile.getPath() + "\")",
			"FlowField.Analyze(5:100:20:10:0:0:0:0:0:0:0)", "FlowField.Save(\"" + theFieldFile.getPath() + "\")"})
		{
			// Every line must succeed when run through the event thread.
			assertTrue(sLine, EventThread.run(theFoil, sLine));
		}
		String sText = new String(Files.readAllBytes(theBLFile.toPath()), "UTF-8");
		// The boundary layer file must name the analysed angle (5), followed by the program's line
		// terminator, and the Reynolds number 2000000.
		assertTrue(sText, sText.contains(GlobalSettings.getLocalString("ALFA") + " = 5" + GlobalSettings.sLineTerminator));
		assertTrue(sText, sText.contains("Re = 2000000"));
		List<String> sLines = Files.readAllLines(theFieldFile.toPath());
		// The third line of the field file is its zone header with the grid sizes.
		assertEquals("ZONE T='Velocity', I=11, J=21", sLines.get(2));
		assertTrue(sLines.get(3), Double.parseDouble(sLines.get(3).split("\t")[3]) > 0.05);	// vy upstream at 5 degrees
	}
}
