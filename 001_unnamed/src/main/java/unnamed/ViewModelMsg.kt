package unnamed

/** A message that a view model hands to its page over one of its channels. */
class ViewModelMsg
