package unnamed

// Recorre los pasos en orden; cada paso que acepta el valor deja una entrada y lo transforma
private suspend fun applySteps(steps: List<Step>, entries: ArrayList<StepEntry>, initial: Any?): Any? {
    var value = initial
    for (step in steps) {
        // Checks see prior steps' output; rejected steps add no entry.
        if (step.accepts(value)) {
            entries.add(StepEntry(1, null))
            value = step.apply(value)
        }
    }
    return value
}
