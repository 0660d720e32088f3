package com.zalrilia.excise_survey.Models;

/** A filter of a SearchModel request. */
public class Filter {
}
