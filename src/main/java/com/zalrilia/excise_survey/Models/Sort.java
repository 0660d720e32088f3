package com.zalrilia.excise_survey.Models;

/** A sort of a SearchModel request. */
public class Sort {
}
