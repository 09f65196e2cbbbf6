/*
 * Builds a fixed-size property form: labels, two text fields and three drop-down choices, placed
 * by absolute coordinates inside one inner panel. Callers fill each choice with its add method,
 * then set and read the choice by position, while the name and default text are plain strings in
 * and out. The frequency choice and its label start disabled, so only a select call changes that
 * choice.
 */
package corel.pim.appointment;

import corel.pim.common.ui.LabelTemp;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Panel;
import java.awt.TextField;

public class EventProp extends Panel
{
    Panel panel1;
    LabelTemp labelName;
    LabelTemp labelFreq;
    TextField textName;
    LabelTemp labelAlarm;
    LabelTemp labelDuration;
    LabelTemp labelDefault;
    TextField textDefault;
    Panel panel2;
    Choice choiceFreq;
    Panel panel3;
    Choice choiceAlarm;
    Panel panel4;
    Choice choiceDuration;

    public EventProp()
    {
        setLayout(new BorderLayout(0,0));
        resize(325,173);
        panel1 = new Panel();
        // With no layout manager, each child keeps exactly the bounds passed to reshape; rows step
        // 30 pixels down from y=12.
        panel1.setLayout(null);
        panel1.reshape(0,0,325,173);
        panel1.setBackground(new Color(12632256));
        add("Center", panel1);
        labelName = new LabelTemp("Event Name:");
        labelName.reshape(12,12,78,24);
        panel1.add(labelName);
        labelFreq = new LabelTemp("Frequency:");
        labelFreq.reshape(12,42,78,24);
        labelFreq.disable();
        panel1.add(labelFreq);
        textName = new TextField();
        textName.reshape(96,12,216,24);
        panel1.add(textName);
        labelAlarm = new LabelTemp("Alarm:");
        labelAlarm.reshape(12,72,78,24);
        panel1.add(labelAlarm);
        labelDuration = new LabelTemp("Duration:");
        labelDuration.reshape(12,102,78,24);
        panel1.add(labelDuration);
        labelDefault = new LabelTemp("Default Text:");
        labelDefault.reshape(12,132,78,24);
        panel1.add(labelDefault);
        textDefault = new TextField();
        textDefault.reshape(96,132,216,24);
        panel1.add(textDefault);
        panel2 = new Panel();
        // Each choice sits in the center of its own BorderLayout panel, so at layout it is
        // stretched to fill the 216x24 holder and its own 21-pixel reshape does not last.
        panel2.setLayout(new BorderLayout(0,0));
        panel2.reshape(96,42,216,24);
        panel1.add(panel2);
        choiceFreq = new Choice();
        choiceFreq.reshape(0,0,216,21);
        choiceFreq.disable();
        panel2.add("Center", choiceFreq);
        panel3 = new Panel();
        panel3.setLayout(new BorderLayout(0,0));
        panel3.reshape(96,72,216,24);
        panel1.add(panel3);
        choiceAlarm = new Choice();
        choiceAlarm.reshape(0,0,216,21);
        panel3.add("Center", choiceAlarm);
        panel4 = new Panel();
        panel4.setLayout(new BorderLayout(0,0));
        panel4.reshape(96,102,216,24);
        panel1.add(panel4);
        choiceDuration = new Choice();
        choiceDuration.reshape(0,0,216,21);
        panel4.add("Center", choiceDuration);
    }

    public void addFrequency(String option)
    {
        choiceFreq.addItem(option);
    }

    /**
     * Choice.select throws IllegalArgumentException when pos is outside the added items, so call
     * it only after the matching add calls.
     */
    public void selectFrequency(int pos)
    {
        choiceFreq.select(pos);
    }

    /**
     * Returns -1 while the choice has no items.
     */
    public int getFrequency()
    {
        return choiceFreq.getSelectedIndex();
    }

    public void addAlarm(String option)
    {
        choiceAlarm.addItem(option);
    }

    public void selectAlarm(int pos)
    {
        choiceAlarm.select(pos);
    }

    public int getAlarm()
    {
        return choiceAlarm.getSelectedIndex();
    }

    public void addDuration(String option)
    {
        choiceDuration.addItem(option);
    }

    public void selectDuration(int pos)
    {
        choiceDuration.select(pos);
    }

    public int getDuration()
    {
        return choiceDuration.getSelectedIndex();
    }

    /**
     * Overrides Component.getName, so any code asking this panel for its component name receives
     * the text typed in the name field.
     */
    public String getName()
    {
        return textName.getText();
    }

    public void setName(String name)
    {
        textName.setText(name);
    }

    public String getDefaultText()
    {
        return textDefault.getText();
    }

    public void setDefaultText(String text)
    {
        textDefault.setText(text);
    }
}
