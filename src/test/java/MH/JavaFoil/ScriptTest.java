package MH.JavaFoil;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Script recording and replay through the started program.
 */
public class ScriptTest
{
	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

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
		assertEquals("", theFrame.getScript());

		click(theFrame, theFrame.theRecordButton);
		assertTrue(theFoil.isRecording());
		theFoil.theGeometryCard.theText[GeometryCard.IDX_THICKNESS].setText("15");
		click(theFoil.theGeometryCard, theFoil.theGeometryCard.theDesignButton);
		theFoil.theModifyCard.theElementListBox.select(0);
		theFoil.theModifyCard.theText[ModifyCard.IDX_SCALE].setText("80");
		click(theFoil.theModifyCard, theFoil.theModifyCard.theActionButton[ModifyCard.IDX_SCALE]);
		click(theFoil.theVelocityCard, theFoil.theVelocityCard.theAnalyzeButton);
		click(theFrame, theFrame.theRecordButton);
		assertFalse(theFoil.isRecording());

		String sScript = theFrame.getScript();
		assertTrue(sScript, sScript.startsWith("// "));
		assertTrue(sScript, sScript.contains("\nOptions.Country("));
		assertTrue(sScript, sScript.contains("\nGeometry.CreateAirfoil(0:"));
		assertTrue(sScript, sScript.contains("\nModify.Scale(80)\n"));
		assertTrue(sScript, sScript.contains("\nVelocity.Analyze("));
		theFrame.dispose();

		JavaFoil theReplay = new JavaFoil();
		theReplay.setScript(sScript);
		theReplay.runScript();
		assertEquals(theFoil.theAirfoil.toString(), theReplay.theAirfoil.toString());
		assertEquals(theFoil.theVelocityCard.toString(), theReplay.theVelocityCard.toString());
	}

	@Test public void savedScriptOpensUnchanged() throws Exception
	{
		JavaFoil theFoil = new JavaFoil();
		String sScript = "// a comment\nGeometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)\n\nModify.Scale(50)\n";
		File theFile = theFolder.newFile("script.txt");
		theFoil.setScript(sScript);
		assertTrue(theFoil.saveScript(theFile.getPath()));
		theFoil.setScript("");
		theFoil.showScript();
		assertTrue(theFoil.openScript(theFile.getPath()));
		assertEquals(sScript, theFoil.theScriptFrame.getScript());
		theFoil.theScriptFrame.dispose();
	}

	// the text of the newest visible error box, or null
	private static String lastErrorBox()
	{
		String sText = null;
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isVisible() && GlobalSettings.getLocalString("ERR_CAPTION").equals(((Dialog)w).getTitle()))
			{
				sText = "";
				for (java.awt.Component c : w.getComponents())
					if (c instanceof Label) sText += ((Label)c).getText() + "\n";
				for (java.awt.Component c : ((java.awt.Container)w.getComponent(0)).getComponents())
					if (c instanceof Label) sText += ((Label)c).getText() + "\n";
				w.dispose();
			}
		return sText;
	}

	@Test public void faultyLinesReportTheirErrorAndTheRunGoesOn()
	{
		JavaFoil theFoil = new JavaFoil();
		lastErrorBox();
		assertFalse(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:12"));
		String sBox = lastErrorBox();
		assertTrue(sBox, sBox.contains(GlobalSettings.getLocalString("ERR_PARSE1")));
		assertTrue(sBox, sBox.contains("Geometry.CreateAirfoil(0:61:12"));
		assertFalse(theFoil.runScriptLine("Wing.CreateAirfoil()"));
		assertTrue(lastErrorBox().contains(GlobalSettings.getLocalString("ERR_PARSE2")));

		theFoil.setScript("Geometry.Fly()\nGeometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)\n");
		theFoil.runScript();
		assertTrue(lastErrorBox().contains("Geometry.Fly()"));
		assertEquals(61, theFoil.theAirfoil.Element[0].PointCount);
	}
}
