#!/usr/bin/env perl
# Rewrites an AAR's res folder (given) in place so that aapt 1 links it against the Android 10 framework.
use strict; use warnings; use File::Find;
my $root = shift;
my (%macro, %percent, @files);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $root);
for my $f (@files) {   # aapt2 <macro> resources: remember them, then inline them
  open my $in, '<', $f or die; local $/; my $t = <$in>; close $in;
  while ($t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $macro{$1} = $2 }
  while ($t =~ /<dimen name="([^"]+)">-?[\d.]+%<\/dimen>/g) { $percent{$1} = 1 }
}
for my $f (@files) {
  open my $in, '<', $f or die; local $/; my $t = <$in>; close $in;
  my $o = $t;
  $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
  for (1 .. 3) { $t =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge }
  $t =~ s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;                     # <id> tags
  $t =~ s/(<attr name="android:\w+")\s+format="[^"]*"/$1/g;                         # re-declared android: attrs
  $t =~ s/<attr format="[^"]*"\s+(name="android:\w+")/<attr $1/g;
  $t =~ s/\s*android:lStar="[^"]*"//g;                                                # lStar (API 31)
  $t =~ s/\s*<attr name="android:lStar"\s*\/>//g;
  $t =~ s/\s*<item name="android:lStar">[^<]*<\/item>//g;
  $t =~ s/<dimen name="([^"]+)">(-?[\d.]+%)<\/dimen>/<item name="$1" type="fraction">$2<\/item>/g;   # % dimens
  $t =~ s/\@dimen\/([\w.]+)/exists $percent{$1} ? "\@fraction\/$1" : "\@dimen\/$1"/ge;
  if ($f =~ m{/layout[^/]*/}) { $t =~ s/"\@id\//"\@+id\//g }                          # forward @id/ refs
  if ($t ne $o) { open my $w, '>', $f or die; print $w $t; close $w }
}
