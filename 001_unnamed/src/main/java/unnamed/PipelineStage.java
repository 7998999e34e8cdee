/*
 * Pipeline task whose execute runs the subclass's compute and stores the result in output, which
 * stays unset until then. input is fixed at construction, and toString prints the runtime class
 * name in parentheses.
 */
package unnamed;

public abstract class PipelineStage<IN extends StageInput, OUT extends StageOutput> extends PipelineTask {
    public abstract OUT compute() throws PipelineException;

    @Override
    public final void execute() throws PipelineException {
        output = compute();
    }

    @Override
    public final String toString() {
        return "(" + this.getClass().getSimpleName() + ")";
    }
    public final IN input;
    public OUT output;

    public PipelineStage(PipelineContext context, IN in) {
        super(context);
        this.input = in;
    }
}
