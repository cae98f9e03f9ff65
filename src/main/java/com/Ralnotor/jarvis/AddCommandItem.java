/*
 * Mutable holder for one pair of strings, an input command and an output command. The constructor
 * sets both, each has its own getter and setter, and nothing checks for null or empty values.
 */
package com.Ralnotor.jarvis;

public class AddCommandItem {
    private String inputCommand;
    private String outputCommand;

    public AddCommandItem(String inputCommand, String outputCommand) {
        this.inputCommand = inputCommand;
        this.outputCommand = outputCommand;
    }

    public String getInputCommand() {
        return inputCommand;
    }

    public void setInputCommand(String inputCommand) {
        this.inputCommand = inputCommand;
    }

    public String getOutputCommand() {
        return outputCommand;
    }

    public void setOutputCommand(String outputCommand) {
        this.outputCommand = outputCommand;
    }
}
