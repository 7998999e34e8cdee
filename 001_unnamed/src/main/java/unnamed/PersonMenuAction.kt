package unnamed

/** A row of a person's menu (ModifyPersonDialog). */
enum class PersonMenuAction {
    ModifyName,
    ModifyCover,
    ShowPerson,
    HidePerson,
    RemovePerson
}
