package com.rentario.rom.editor;

import java.util.function.Consumer;

/**
 * Performs one of two actions depending on a boolean question.
 *
 * @param <T>  Boolean type.
 */
public class Decision<T>
implements Runnable
{
    /*─────────────────────────────────────────────────────────────────────────────────────────────────────────────────┐
    │ Constructors                                                                                                    │
    └─────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    /**
     * Construct empty decision.
     */
    public Decision()
    {
    }

    /**
     * Construct decision.
     *
     * @param question  Source to retrieve boolean question from.
     * @param action    Action to perform with decision.
     */
    public Decision(final Producer<T> question, final Consumer<T> action)
    {
        // Both fields remain null when the empty constructor is used; run then throws until a
        // question is set.
        setQuestion(question);
        setAction(action);
    }

    /**
     * Construct decision from a known answer and a decision action to perform.
     *
     * @param answer  Decision to make.
     * @param action  Action to perform with decision.
     */
    public Decision(final T answer, final Consumer<T> action)
    {
        // The answer is wrapped in a Constant, so it is delivered on every run.
        setAnswer(answer);
        setAction(action);
    }

    /*─────────────────────────────────────────────────────────────────────────────────────────────────────────────────┐
    │ Fields                                                                                                          │
    └─────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    /**
     * Boolean question source.
     */
    private Producer<T> _question;

    /**
     * Action to perform with choice answer.
     */
    private Consumer<T> _action;

    /*─────────────────────────────────────────────────────────────────────────────────────────────────────────────────┐
    │ Properties                                                                                                      │
    └─────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    public Producer<T> getQuestion()
    {
        return _question;
    }

    public void setQuestion(final Producer<T> question)
    {
        _question = question;
    }

    /**
     * Set a constant answer to the question.
     * @param value  Constant answer.
     */
    public void setAnswer(final T value)
    {
        // Replaces any previously set question producer.
        _question = new Constant<>(value);
    }

    public Consumer<T> getAction()
    {
        return _action;
    }

    public void setAction(final Consumer<T> action)
    {
        _action = action;
    }

    /*─────────────────────────────────────────────────────────────────────────────────────────────────────────────────┐
    │ Operations                                                                                                      │
    └─────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    public void run()
    {
        // The question pushes its answer into the action; whether and how often the action runs
        // depends on the producer.
        _question.produce(_action);
    }
}
