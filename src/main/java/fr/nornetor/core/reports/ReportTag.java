package fr.nornetor.core.reports;

/**
 * The tags a report can carry in its tags text.
 */
public enum ReportTag {
    CyclistFriendly,
    CyclistUnfriendly
}
